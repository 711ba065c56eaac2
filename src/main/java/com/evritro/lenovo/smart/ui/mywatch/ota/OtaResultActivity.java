/*
 * Opens the update result; an absent "success" extra defaults to false and shows the failure
 * panel.
 */
package com.evritro.lenovo.smart.ui.mywatch.ota;

import android.content.Intent;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class OtaResultActivity extends BaseActivity {

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        return OtaResultFragment.newInstance(intent.getBooleanExtra("success", false));
    }
}
