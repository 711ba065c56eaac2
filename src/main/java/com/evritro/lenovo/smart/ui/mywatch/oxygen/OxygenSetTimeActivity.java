/*
 * Hosts OxygenSetTimeFragment; nothing from the starting intent is passed on.
 */
package com.evritro.lenovo.smart.ui.mywatch.oxygen;

import android.content.Intent;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class OxygenSetTimeActivity extends BaseActivity {

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        return OxygenSetTimeFragment.newInstance();
    }
}
