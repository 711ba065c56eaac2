/*
 * Hosts UpdateNameFragment, handing it the current nickname from the "name" extra, and keeps
 * itself in WatchApplication's activity list while alive.
 */
package com.evritro.lenovo.smart.ui.mine.user;

import android.content.Intent;
import android.os.Bundle;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class UpdateNameActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy so the application's list holds only live
        // activities.
        WatchApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WatchApplication.getInstance().removeActivity(this);
    }

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        return UpdateNameFragment.newInstance(intent.getStringExtra("name"));
    }
}
