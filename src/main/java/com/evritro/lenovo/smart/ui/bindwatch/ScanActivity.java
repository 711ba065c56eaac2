/*
 * Hosts a ScanFragment. In onCreate it calls WatchApplication's exit() before registering itself,
 * so the activity is not yet registered with the application when exit runs. It is removed again
 * in onDestroy.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import android.content.Intent;
import android.os.Bundle;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class ScanActivity extends BaseActivity {
    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        return new ScanFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WatchApplication.getInstance().exit();
        WatchApplication.getInstance().addActivity(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WatchApplication.getInstance().removeActivity(this);
    }
}
