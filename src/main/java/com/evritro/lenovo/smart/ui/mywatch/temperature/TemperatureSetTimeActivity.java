/*
 * Hosts the temperature time window screen: the base activity gets a new
 * TemperatureSetTimeFragment from onCreateFragment.
 */
package com.evritro.lenovo.smart.ui.mywatch.temperature;

import android.content.Intent;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class TemperatureSetTimeActivity extends BaseActivity {

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        return TemperatureSetTimeFragment.newInstance();
    }
}
