/*
 * Hosts TaiWanFragment; nothing from the starting intent is passed on.
 */
package com.evritro.lenovo.smart.ui.mywatch.taiwan;

import android.content.Intent;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class TaiWanActivity extends BaseActivity {

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        return TaiWanFragment.newInstance();
    }
}
