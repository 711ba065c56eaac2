/*
 * Picks the alarm list by the current watch type, decided once when the activity creates its
 * fragment: TYPE_W3 gets AlarmListFragment, every other type W4AlarmListFragment.
 */
package com.evritro.lenovo.smart.ui.mywatch.alarm;

import android.content.Intent;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;

public class AlarmActivity extends BaseActivity {

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        // The W3 watch keeps three alarm slots that are read from it; the other adapters keep their
        // alarms in the local database and push them from there.
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W3) {
            return AlarmListFragment.newInstance();
        }
        return W4AlarmListFragment.newInstance();
    }
}
