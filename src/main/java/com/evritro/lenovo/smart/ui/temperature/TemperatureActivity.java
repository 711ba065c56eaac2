/*
 * Hosts the temperature report: the base activity gets a new TemperatureFragment from
 * onCreateFragment.
 */
package com.evritro.lenovo.smart.ui.temperature;

import android.content.Intent;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class TemperatureActivity extends BaseActivity {

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        return TemperatureFragment.newInstance();
    }
}
