/*
 * Hosts the sport history, passing the int extra type to SportHistoryFragment, with 1 when the
 * extra is absent.
 */
package com.evritro.lenovo.smart.ui.sport;

import android.content.Intent;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class SportHistoryActivity extends BaseActivity {

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        return SportHistoryFragment.newInstance(intent.getIntExtra("type", 1));
    }
}
