/*
 * Hosts HomeTestFragment inside the BaseActivity shell. It adds itself to the WatchApplication
 * activity list in onCreate and removes itself in onDestroy, so the list tracks this screen's
 * lifetime.
 */
package com.evritro.lenovo.smart.test;

import android.content.Intent;
import android.os.Bundle;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class HomeTestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WatchApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WatchApplication.getInstance().removeActivity(this);
    }

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        return new HomeTestFragment();
    }

}
