/*
 * Hosts a SleepFragment built from the "sleepCount" intent extra. The activity adds itself to the
 * application's activity list in onCreate and removes itself in onDestroy.
 */
package com.evritro.lenovo.smart.ui.sleep;

import android.content.Intent;
import android.os.Bundle;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class SleepActivity extends BaseActivity {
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
        return SleepFragment.newInstance(intent.getStringExtra("sleepCount"));
    }
}
