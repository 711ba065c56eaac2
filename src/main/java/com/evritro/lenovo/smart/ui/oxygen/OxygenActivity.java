/*
 * Hosts the blood oxygen screen: the base activity gets a new OxygenFragment from
 * onCreateFragment.
 */
package com.evritro.lenovo.smart.ui.oxygen;

import android.content.Intent;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class OxygenActivity extends BaseActivity {

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        return OxygenFragment.newInstance();
    }
}
