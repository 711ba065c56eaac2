package com.evritro.lenovo.smart.ui.mywatch.alarm;

import android.content.Intent;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;

public class AlarmActivity extends BaseActivity {

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        // The W4 keeps its alarms in the local database; the other watches have three slots.
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W4) {
            return W4AlarmListFragment.newInstance();
        }
        return AlarmListFragment.newInstance();
    }
}
