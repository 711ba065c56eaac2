/*
 * Opens the alarm editor that matches the kind of object in the "alarmInfo" extra.
 */
package com.evritro.lenovo.smart.ui.mywatch.alarm;

import android.content.Intent;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.data.bean.AlarmBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import java.io.Serializable;

public class AlarmEditActivity extends BaseActivity {

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        Serializable alarm = intent.getSerializableExtra("alarmInfo");
        // An AlarmBean goes to AlarmEditFragment. Anything else is cast to
        // WatchInfo.AlarmInfo.Alarm: another type throws ClassCastException, and an absent extra
        // passes through as null.
        if (alarm instanceof AlarmBean) {
            return AlarmEditFragment.newInstance((AlarmBean) alarm);
        }
        return W4AlarmEditFragment.newInstance((WatchInfo.AlarmInfo.Alarm) alarm);
    }
}
