/*
 * Hosts OtaFragment; nothing from the starting intent is passed on.
 */
package com.evritro.lenovo.smart.ui.mywatch.ota;

import android.content.Intent;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class OtaActivity extends BaseActivity {

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        return OtaFragment.newInstance();
    }
}
