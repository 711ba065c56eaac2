/*
 * Runs the alarm, sedentary-reminder and temperature pages against a band of the com.yc family
 * through the S2Pro and S8 adapter services, and reads what each page sent from StandInBand's
 * settings. connect switches families within one test by resetting AdapterManager and creating the
 * new adapter service, while the band link itself is made only once. choose drives the wheel
 * dialog that each setting page opens, and the adapter is reset after every test.
 */
package com.evritro.lenovo.smart.ui.mywatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.ui.adapter.WS2ProWatchAdapter;
import com.evritro.lenovo.smart.ui.adapter.WS8WatchAdapter;
import com.evritro.lenovo.smart.ui.mywatch.alarm.AlarmActivity;
import com.evritro.lenovo.smart.ui.mywatch.alarm.AlarmEditActivity;
import com.evritro.lenovo.smart.ui.mywatch.message.HealthDetailsMessageActivity;
import com.evritro.lenovo.smart.ui.mywatch.temperature.TemperatureSetActivity;
import com.evritro.lenovo.smart.widget.wheelview.WheelView;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.StandInBand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the my-watch pages set reaches a connected band of the com.yc family. */
@RunWith(RobolectricTestRunner.class)
public class S2ProWatchSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetTheAdapter() {
        AdapterManager.reset();
    }

    /** The family's adapter service runs with the band connected. */
    private void connect(AdapterManager.WatchType type, Class<? extends android.app.Service> adapter) {
        BLEServiceOperate band = BLEServiceOperate.getInstance(app);
        // The band stays connected across both families in a test, so the connect call and its
        // idle happen only the first time.
        if (!StandInBand.get().connected) {
            band.connect("c0:11:22:33:44:88");
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Resetting before the type change lets the second family's service replace the first
        // family's adapter.
        AdapterManager.reset();
        WatchApplication.getInstance().setmWatchInstance(type);
        Robolectric.buildService(adapter).create();
    }

    /** Picks the wheel's row in the page's bottom dialog and confirms it. */
    private static void choose(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wheelView)).setCurrentItem(row);
        dialog.findViewById(R.id.tv_ok).performClick();
        // Idling lets the confirm's work, including the write to the band, finish before the
        // caller reads the settings.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAlarmReachesTheBandWithTheChosenDays() {
        // All three alarms are at minute 45 with the same flag; the 7 in the expected arrays shows
        // that the 7:45 one is the list's first row.
        for (int hour : new int[]{7, 8, 10}) {
            WatchInfo.AlarmInfo.Alarm alarm = new WatchInfo.AlarmInfo().new Alarm();
            alarm.alarm_hour = hour;
            alarm.alarm_minute = 45;
            alarm.alarm_flag = 0x80;
            NewatchRepository.getInstance().insertOrUpdateAlarmInfo(app, alarm, true);
        }
        // the first alarm is the S2Pro band's third slot and the S8's first; Monday and Wednesday
        // are the band's bits 1 and 3
        connect(AdapterManager.WatchType.TYPE_S2Pro, WS2ProWatchAdapter.class);
        editTheFirstAlarm();
        // In the expected array, 0x0a = 2 + 8 holds bits 1 and 3, followed by hour 7 and minute
        // 45.
        assertArrayEquals(new int[]{0x0a, 7, 45, 1, 10}, (int[]) StandInBand.get().setting("alarm3"));
        connect(AdapterManager.WatchType.TYPE_S8, WS8WatchAdapter.class);
        editTheFirstAlarm();
        // The S8 sends the same five values, only under the alarm1 key.
        assertArrayEquals(new int[]{0x0a, 7, 45, 1, 10}, (int[]) StandInBand.get().setting("alarm1"));
    }

    /** Monday and Wednesday chosen for the list's first alarm. */
    private static void editTheFirstAlarm() {
        ActivityController<AlarmActivity> list = Robolectric.buildActivity(AlarmActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ListView listView = list.get().findViewById(R.id.listView);
        // Position 0 clicks the first row, with no view and id 0.
        listView.performItemClick(null, 0, 0);
        AlarmEditActivity edit = Robolectric.buildActivity(AlarmEditActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        // This idle lets the edit page load the alarm before the days are checked.
        shadowOf(Looper.getMainLooper()).idle();
        ((CompoundButton) edit.findViewById(R.id.week1)).setChecked(true);
        ((CompoundButton) edit.findViewById(R.id.week3)).setChecked(true);
        edit.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSedentaryReminderReachesTheBandWithItsInterval() {
        // A default message record is stored so the sedentary page has one to show and update.
        NewatchRepository.getInstance().insertOrUpdateMessageInfo(app, new WatchInfo.MessageInfo().new Message(), true);
        // The title extra selects the sedentary reminder on the shared health message page.
        Intent sit = new Intent(app, HealthDetailsMessageActivity.class).putExtra("title", app.getString(R.string.message_sit));
        connect(AdapterManager.WatchType.TYPE_S2Pro, WS2ProWatchAdapter.class);
        Robolectric.buildActivity(HealthDetailsMessageActivity.class, sit).setup().get().findViewById(R.id.ll_interval).performClick();
        choose(2);
        // Index 1 of the sent array is the interval, and row 2 gives 180 on the S2Pro.
        assertEquals(180, ((int[]) StandInBand.get().setting("sedentaryRemind"))[1]);

        connect(AdapterManager.WatchType.TYPE_S8, WS8WatchAdapter.class);
        Robolectric.buildActivity(HealthDetailsMessageActivity.class, sit).setup().get().findViewById(R.id.ll_interval).performClick();
        choose(1);
        // On the S8, row 1 gives 120: one row lower and 60 less than above.
        assertEquals(120, ((int[]) StandInBand.get().setting("sedentaryRemind"))[1]);
    }

    @Test
    public void theTemperatureTestSwitchedOnAgainKeepsTheChosenPeriod() {
        connect(AdapterManager.WatchType.TYPE_S2Pro, WS2ProWatchAdapter.class);
        TemperatureSetActivity page = Robolectric.buildActivity(TemperatureSetActivity.class).setup().get();
        CompoundButton test = page.findViewById(R.id.switch_test);
        // The test switch is on before the period is chosen.
        test.setChecked(true);
        page.findViewById(R.id.ll_period).performClick();
        choose(3);
        assertEquals(120, StandInBand.get().setting("temperatureAutoTestInterval"));
        // Turning it off and on again must resend the auto test as on and keep 120, not fall back
        // to another period.
        test.setChecked(false);
        test.setChecked(true);
        assertEquals(Boolean.TRUE, StandInBand.get().setting("temperatureAutoTest"));
        assertEquals(120, StandInBand.get().setting("temperatureAutoTestInterval"));
    }
}
