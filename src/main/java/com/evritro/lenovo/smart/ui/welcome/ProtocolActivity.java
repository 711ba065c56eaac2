/*
 * Hosts the agreement screen; when the base activity calls onCreateFragment, it returns a new
 * ProtocolFragment as the screen's content.
 */
package com.evritro.lenovo.smart.ui.welcome;

import android.content.Intent;

import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class ProtocolActivity extends BaseActivity {
    private static final String TAG = "ProtocolActivity";

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        return new ProtocolFragment();
    }

}
