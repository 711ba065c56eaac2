/*
 * Launch screen host; whenever the base activity calls onCreateFragment with its intent, it
 * returns a new WelcomeFragment.
 */
package com.evritro.lenovo.smart.ui.welcome;

import android.content.Intent;

import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class WelcomeActivity extends BaseActivity {
    private static final String TAG = "WelcomeActivity";

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        return new WelcomeFragment();
    }

}
