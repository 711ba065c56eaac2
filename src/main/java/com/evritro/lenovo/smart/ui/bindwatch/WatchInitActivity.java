/*
 * Hosts WatchInitFragment, supplied through the base activity's onCreateFragment hook, and keeps
 * itself in the application's activity registry while it exists.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import android.content.Intent;
import android.os.Bundle;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class WatchInitActivity extends BaseActivity {

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        return new WatchInitFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate and removed in onDestroy, so the registry holds this activity
        // only between those two calls.
        WatchApplication.getInstance().addActivity(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        WatchApplication.getInstance().removeActivity(this);
    }
}
