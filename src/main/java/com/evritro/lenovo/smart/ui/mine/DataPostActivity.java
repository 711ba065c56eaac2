/*
 * Hosts DataPostFragment and keeps itself in the application's activity list for as long as it
 * exists.
 */
package com.evritro.lenovo.smart.ui.mine;

import android.content.Intent;
import android.os.Bundle;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class DataPostActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered right after creation and removed in onDestroy, so the list holds this
        // activity only while it is alive.
        WatchApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WatchApplication.getInstance().removeActivity(this);
    }

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        return DataPostFragment.newInstance();
    }
}
