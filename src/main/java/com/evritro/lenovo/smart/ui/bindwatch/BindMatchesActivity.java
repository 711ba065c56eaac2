/*
 * Hosts the bind-matching guide fragment and stays in the application's activity tracking for its
 * lifetime.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import android.content.Intent;
import android.os.Bundle;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class BindMatchesActivity extends BaseActivity {

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        return new BindMatchesFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy, so the tracked list holds this screen only while it
        // lives. It also becomes the application's current activity.
        WatchApplication.getInstance().addActivity(this);
        WatchApplication.getInstance().setActivity(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WatchApplication.getInstance().removeActivity(this);
    }

    /**
     * Left empty, so the back key cannot leave this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
