/*
 * Follows one stored alarm from the alarm list into its edit screen and back, checking that the
 * weekdays ticked there are saved into the alarm's flag byte and that its time is kept. The alarm
 * is written through the repository, the list activity opens it on a row tap, and the Intent the
 * list starts is used to build the edit activity. Because of this, the edit screen gets exactly
 * the extras the list sends. After saving, the list is paused and resumed and its first row is
 * rendered again to read the weekday colours.
 */
package com.evritro.lenovo.smart.ui.mywatch.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.melrenia.zhbraceletsdk.service.ZhBraceletService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class W4AlarmEditTest {

    /** The chosen adapter is a process-wide singleton: the next test's application builds its own. */
    @After
    public void forgetTheAdapter() {
        AdapterManager.reset();
    }

    @Test
    public void anAlarmEditedFromTheListKeepsItsWeekdays() {
        Application app = RuntimeEnvironment.getApplication();
        ZhBraceletService svc = Robolectric.buildService(ZhBraceletService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZhBraceletService.class), svc.onBind(new Intent()));
        WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_W4);
        shadowOf(Looper.getMainLooper()).idle();
        // Alarm is an inner class, so an AlarmInfo instance is needed to create one.
        WatchInfo.AlarmInfo.Alarm alarm = new WatchInfo.AlarmInfo().new Alarm();
        alarm.alarm_hour = 7;
        alarm.alarm_minute = 30;
        // Only bit 7 is set, so the alarm starts with no weekday ticked.
        alarm.alarm_flag = 0x80;
        NewatchRepository.getInstance().insertOrUpdateAlarmInfo(app, alarm, true);
        // The controller is kept, not just the activity, because the list is paused and resumed
        // later in the test.
        ActivityController<AlarmActivity> list = Robolectric.buildActivity(AlarmActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ListView listView = list.get().findViewById(R.id.listView);
        // Position 0 is the only stored alarm; the row view is passed as null, so the list's click
        // handling works here from the position alone.
        listView.performItemClick(null, 0, 0);
        // The Intent the list started, extras included, is replayed into a new edit activity,
        // since Robolectric records started activities without launching them.
        Intent edit = shadowOf(list.get()).getNextStartedActivity();
        AlarmEditActivity activity = Robolectric.buildActivity(AlarmEditActivity.class, edit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((CompoundButton) activity.findViewById(R.id.week1)).setChecked(true);
        ((CompoundButton) activity.findViewById(R.id.week7)).setChecked(true);
        activity.findViewById(R.id.btn_ok).performClick();
        // Runs any work the save posted before the list is read again.
        shadowOf(Looper.getMainLooper()).idle();
        // The row is rendered after the list resumes, so it shows what the list holds once it is
        // back in front rather than what it held before the edit.
        list.pause().resume();
        View row = listView.getAdapter().getView(0, null, listView);
        // The ticked week1 must show orange and the unticked week2 dark grey.
        assertEquals(app.getResources().getColor(R.color.orange), ((TextView) row.findViewById(R.id.week1)).getCurrentTextColor());
        assertEquals(app.getResources().getColor(R.color.darkgrey), ((TextView) row.findViewById(R.id.week2)).getCurrentTextColor());
        List<WatchInfo.AlarmInfo.Alarm> saved = NewatchRepository.getInstance().getAllAlarm(app);
        // A single saved alarm shows that the edit updated the existing alarm instead of adding a
        // second one.
        assertEquals(1, saved.size());
        // Monday is bit 6 and Sunday bit 0; bit 7 marks the alarm as set
        assertEquals(0xC1, saved.get(0).alarm_flag);
        // The flag adds up as 0x80 for the set bit, 0x40 for Monday and 0x01 for Sunday, giving
        // 0xC1; the hour and minute must come through the edit unchanged as 7:30.
        assertEquals(7, saved.get(0).alarm_hour);
        assertEquals(30, saved.get(0).alarm_minute);
    }
}
