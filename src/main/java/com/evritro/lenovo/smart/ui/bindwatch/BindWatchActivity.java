/*
 * Hosts the in-progress bind fragment, handing it the intent passed to onCreateFragment, and stays
 * in the application's activity tracking while alive.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import android.content.Intent;
import android.os.Bundle;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class BindWatchActivity extends BaseActivity {
    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        // When launched by BindPresenter's scan receiver, this intent carries the scan broadcast's
        // extras through to postWatchInfo.
        return BindWatchFragment.newInstance(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removed in onDestroy. There is no onBackPressed override, so back leaves this screen.
        WatchApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WatchApplication.getInstance().removeActivity(this);
    }
}
