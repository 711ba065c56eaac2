/*
 * Hosts InstructionFragment, which loads the manual image; the starting intent is not read.
 */
package com.evritro.lenovo.smart.ui.mywatch.instruction;

import android.content.Intent;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class InstructionActivity extends BaseActivity {

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        return InstructionFragment.newInstance();
    }
}
