/*
 * Hosts the interval screen for the reminder named by the "title" extra; an absent extra gives
 * null, which the fragment treats as the sit reminder.
 */
package com.evritro.lenovo.smart.ui.mywatch.message;

import android.content.Intent;

import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class HealthDetailsMessageActivity extends BaseActivity {

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        return HealthDetailsMessageFragment.newInstance(intent.getStringExtra("title"));
    }
}
