/*
 * Hosts the consumption screen by supplying a new ConsumptionFragment as its content, and
 * registers itself with the application-wide activity list while alive.
 */
package com.evritro.lenovo.smart.ui.consumption;

import android.content.Intent;
import android.os.Bundle;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class ConsumptionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WatchApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the addActivity call in onCreate, so each registration is removed once the
        // activity is destroyed.
        WatchApplication.getInstance().removeActivity(this);
    }

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        return ConsumptionFragment.newInstance();
    }

}
