/*
 * Hosts the sleep plan screen: it registers itself with the application's activity list in
 * onCreate, removes itself in onDestroy, and supplies a new SleepPlanFragment as its content.
 */
package com.evritro.lenovo.smart.ui.mine;

import android.content.Intent;
import android.os.Bundle;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class SleepPlanActivity extends BaseActivity {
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
        // The intent is not read; every call builds a fresh fragment.
        return SleepPlanFragment.newInstance();
    }
}
