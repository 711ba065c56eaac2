/*
 * Hosts one past night: the int extra time, in seconds, goes to SleepHistoryFragment, with 0 when
 * the extra is absent.
 */
package com.evritro.lenovo.smart.ui.sleep;

import android.content.Intent;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class SleepHistoryActivity extends BaseActivity {

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        return SleepHistoryFragment.newInstance(intent.getIntExtra("time", 0));
    }
}
