/*
 * Hosts the heart rate report by giving the base activity a new HeartFragment, whatever the
 * launching intent holds.
 */
package com.evritro.lenovo.smart.ui.heart;

import android.content.Intent;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class HeartActivity extends BaseActivity {

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        return HeartFragment.newInstance();
    }
}
