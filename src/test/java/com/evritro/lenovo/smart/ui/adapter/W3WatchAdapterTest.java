/*
 * Drives the W3 adapter end to end under Robolectric. Each test installs a W3Watch at the link's
 * far end, selects the W3 type, sends the scan page's connect broadcast and waits for a success
 * flag. It then works a screen and checks what reached the app's storage or the watch's own
 * fields. The watch instance and AdapterManager are process-wide, so tearDown clears both after
 * every test. Results arrive after background work, so every check first waits in
 * BindStatus.idleUntil.
 */
package com.evritro.lenovo.smart.ui.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.bean.StepDetailsBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.bindwatch.BindMatchesActivity;
import com.evritro.lenovo.smart.ui.bindwatch.ChooseWatchActivity;
import com.evritro.lenovo.smart.ui.home.HomeActivity;
import com.evritro.lenovo.smart.ui.mywatch.WatchActivity;
import com.evritro.lenovo.smart.ui.mywatch.alarm.AlarmActivity;
import com.evritro.lenovo.smart.util.GsonUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import com.evritro.lenovo.smart.widget.AlarmShowView;
import com.obteto.protocol.ble.TestWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import standin.watch.W3Watch;

/**
 * The W3 watch through its adapter: the "Watch C2-" bind (the scan page's broadcast reaches the
 * adapter, which binds through the kernel and its BLE component to the stand-in watch), then what
 * the app's screens do with the bound watch.
 */
@RunWith(RobolectricTestRunner.class)
public class W3WatchAdapterTest {
    /**
     * The application Robolectric builds for each test; broadcasts, receivers and system services
     * all go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        WatchApplication.getWatchInstance().release();
        AdapterManager.reset();
    }

    /** The stand-in watch at the far end of the kernel's link, and the W3 adapter chosen. */
    private W3Watch w3(W3Watch watch) throws Exception {
        // The watch goes in before the manager is reset and the type chosen, so it is already in
        // place when the W3 adapter starts using the link.
        TestWatch.installWatch(app, watch);
        AdapterManager.reset();
        WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_W3);
        return watch;
    }

    /** The scan page's "Watch C2-" bind, to its result. */
    private List<Boolean> bind(W3Watch watch) throws Exception {
        // Listening starts before the broadcast so the first flag cannot be missed.
        List<Boolean> status = BindStatus.listen(app);
        Intent connect = new Intent("msg_connect_newc2");
        connect.putExtra("device", watch.mac);
        connect.putExtra("deviceName", watch.name);
        app.sendBroadcast(connect);
        // Returns as soon as the first flag arrives; later flags may still be appended to the same
        // list.
        BindStatus.idleUntil(() -> !status.isEmpty(), () -> { });
        return status;
    }

    private static int at(int hour) {
        // Today's given hour in the system zone as epoch seconds cast to int; at(0) is today's
        // midnight, so at(0) - 3600 is yesterday's 23:00.
        return (int) LocalDate.now().atTime(hour, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    @Test
    public void newC2BindStoresTheWatchSnAndItsFindPhoneKeyRingsThePhone() throws Exception {
        W3Watch watch = w3(new W3Watch());
        List<Boolean> status = bind(watch);

        // Exactly one flag, and it is true.
        assertEquals(Collections.singletonList(true), status);
        Intent matches = shadowOf(app).getNextStartedActivity();
        assertEquals(BindMatchesActivity.class.getName(), matches.getComponent().getClassName());
        assertEquals(1, matches.getIntExtra("bindNewC2", 0));
        assertEquals("0123456789ABCDEFGHIJ", OkUtils.getPreSN());
        assertEquals("Watch C2-01", WatchApplication.getDeviceTools().get_ble_name());
        assertEquals("1.4.9", WatchApplication.getDeviceTools().get_device_version());

        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The frame the watch sends here must make the phone vibrate; the vibration starts
        // asynchronously, hence the wait before the assertion.
        watch.send(W3Watch.A801, W3Watch.frame(9, 4, 3, 0x11, new byte[0]));
        BindStatus.idleUntil(() -> shadowOf(vibrator).isVibrating(), () -> { });
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    /**
     * The watch's steps, heart readings and night reach the app's tables under its SN as home
     * receives them; a refresh (home's pull) brings the steps the watch counted since, and their calories.
     */
    @Test
    public void theWatchsDayIsStoredAndARefreshBringsItsNewSteps() throws Exception {
        W3Watch watch = new W3Watch();
        // The watch keeps its history and sleep in local time; sleep from 23:00 to 06:00, awake from 02:00 to 02:10.
        int local = -new Date().getTimezoneOffset() / 60 * 3600;
        // History is stamped at 09:00 today, so the steps of the first entry land in hour 9.
        watch.historyUtc = at(9) + local;
        // 1200 + 800 = 2000 steps, which is both the day's total and hour 9's value asserted
        // below.
        watch.history.put(0, new int[]{1200, 800});
        // Heart readings 70 and 90 with zeros between them; the assertions show the zeros are left
        // out: max 90, min 70, average (70 + 90) / 2 = 80, latest 90.
        watch.history.put(2, new int[]{70, 0, 0, 90});
        // Yesterday 23:00 to today 06:00 is 420 minutes; taking out the 10 awake minutes gives the
        // 410 shallow and total minutes asserted, with one awake spell.
        watch.sleep.add(new int[]{at(0) - 3600 + local, at(6) + local, at(2) + local, at(2) + 600 + local});
        // The user row with weight and height is stored before the bind, since the calorie figure
        // asserted below depends on them.
        OkUtils.setPreUserId(7);
        WatchInfo.UserInfo.User user = new WatchInfo.UserInfo().new User();
        user.id = 7;
        user.weight = "60";
        user.height = "170";
        NewatchRepository.getInstance().insertOrUpdateUserInfo(app, user, true);
        w3(watch);
        // A watch whose description lists heart rate (function 00300006).
        TestWatch.cacheDevice(app, 3, 0, "[{\"functionNumber\":\"00300006\"}]");
        // Home is created before the bind so it is already receiving when the watch's data
        // arrives.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NewatchRepository db = NewatchRepository.getInstance();

        bind(watch);
        // All three day tables are waited on, because they are filled separately.
        BindStatus.idleUntil(() -> db.getTodayStep(app, 7) != null && db.getTodayHeart(app, 7) != null
                && db.getTodaySleep(app, 7) != null, () -> { });

        WatchInfo.StepDayInfo.StepDay steps = db.getTodayStep(app, 7);
        assertEquals(watch.sn, steps.sn);
        assertEquals(2000, steps.step);
        assertEquals(2000, (int) GsonUtils.toBean(steps.data, StepDetailsBean.class).getStep().get(9));
        WatchInfo.HeartDayInfo.HeartDay heart = db.getTodayHeart(app, 7);
        assertEquals(Arrays.asList(90, 70, 80, 90), Arrays.asList(heart.heartDayMax, heart.heartDayMin, heart.heartDayAvg, heart.recentHeart));
        WatchInfo.SleepDayInfo.SleepDay sleep = db.getTodaySleep(app, 7);
        assertEquals(Arrays.asList(410, 0, 410, 10, 1), Arrays.asList(sleep.shallow_minutes, sleep.deep_minutes, sleep.total_minutes,
                sleep.awake_minutes, sleep.awake_times));
        assertEquals("23:00", sleep.begin_time);

        // Moving the history to 10:00 with 1000 steps makes hour 10 hold 1000 and the day 2000 +
        // 1000 = 3000.
        watch.historyUtc = at(10) + local;
        watch.history.put(0, new int[]{1000});
        // What home's pull-to-refresh runs.
        WatchApplication.getWatchInstance().syncTime();
        TextView count = home.findViewById(R.id.tv_step_count);
        // The wait is on the label the assertions read, since the refresh updates the screen
        // asynchronously.
        BindStatus.idleUntil(() -> count.getText().toString().equals("3000"), () -> { });

        assertEquals("3000", count.getText().toString());
        // The day's calories from the watch's steps (60 kg, 170 cm), one decimal.
        assertEquals("142.7", ((TextView) home.findViewById(R.id.tv_consumption)).getText().toString());
        List<Integer> hours = GsonUtils.toBean(db.getTodayStep(app, 7).data, StepDetailsBean.class).getStep();
        // Hours 9 and 10 of the stored detail; the end index of subList is exclusive.
        assertEquals(Arrays.asList(2000, 1000), hours.subList(9, 11));
    }

    /**
     * The my-watch page of a connected W3 watch shows its battery and no oxygen row; each row it
     * offers changes what the watch holds, and its alarm page shows the watch's three alarms.
     */
    @Test
    public void theMyWatchRowsChangeWhatTheWatchHolds() throws Exception {
        W3Watch watch = w3(new W3Watch());
        // 57 is checked twice: on the instance while waiting, and as the page's "57%" label.
        watch.battery = 57;
        // Only slot 2 is set here; the alarm page below shows it as the second alarm, at 07:30 and
        // switched on.
        watch.alarms.put(2, new byte[]{2, 0x07, 0x30, (byte) 0xC1, 1, 0});
        bind(watch);
        // The page is built only after the instance reports the battery, so its label is filled
        // when it is created.
        BindStatus.idleUntil(() -> WatchApplication.getWatchInstance().getPower() == 57, () -> { });
        WatchActivity page = Robolectric.buildActivity(WatchActivity.class,
                new Intent(app, WatchActivity.class).putExtra("connect", true)).setup().get();
        // Lets the page's posted startup work run before its views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("57%", ((TextView) page.findViewById(R.id.tv_power)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ll_oxygen_set).getVisibility());
        // The unit taps come apart, as a user's do: each unit command reaches the watch before the next is sent.
        BindStatus.idleUntil(() -> Arrays.equals(new byte[]{0, 1, 0}, watch.settings.get(0x0393)), () -> { });
        // Starting from {0, 1, 0}, these two taps lead to {0, 0, 0}, and the miles tap then leads
        // to {1, 0, 0}.
        page.findViewById(R.id.switch_taiwan).performClick();
        page.findViewById(R.id.tv_24).performClick();
        BindStatus.idleUntil(() -> Arrays.equals(new byte[]{0, 0, 0}, watch.settings.get(0x0393)), () -> { });
        page.findViewById(R.id.tv_mi).performClick();
        // The find-watch dialog is opened and cancelled; the watch-mode switch then opens a dialog
        // whose OK gives the 0x0381 value asserted below.
        page.findViewById(R.id.ll_find_watch).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        ((Switch) page.findViewById(R.id.switch_watch_mode)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        byte[] units = {1, 0, 0};
        // Waits on both the mode setting and the final units, because they reach the watch
        // separately.
        BindStatus.idleUntil(() -> watch.settings.containsKey(0x0381) && Arrays.equals(units, watch.settings.get(0x0393)), () -> { });

        assertArrayEquals(new byte[]{0, 0, 0, 0}, watch.settings.get(0x0392));   // raise-to-wake (on at first) off
        assertArrayEquals(units, watch.settings.get(0x0393));                    // miles, 24 h, Celsius
        assertArrayEquals(new byte[]{3, 2, 3, 2}, watch.settings.get(0x03A1));   // vibrate and flash
        assertArrayEquals(new byte[]{1}, watch.settings.get(0x0381));            // power-saving mode

        page.findViewById(R.id.ll_alram).performClick();
        // The row click started AlarmActivity; building it from that same intent keeps whatever
        // extras the page put in it.
        AlarmActivity alarms = Robolectric.buildActivity(AlarmActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        AlarmShowView second = alarms.findViewById(R.id.alarm2);
        AlarmShowView third = alarms.findViewById(R.id.alarm3);
        // The third alarm's hour text is the wait condition: once it is non-empty, the page has
        // filled the alarm views that are read next.
        BindStatus.idleUntil(() -> third.getmHour().length() > 0, () -> { });
        assertEquals("07:30", second.getmHour().getText() + ":" + second.getmMinute().getText());
        assertTrue(second.getmAlarmSB().isChecked());
        // The third slot is not set by this test and reads 00:00.
        assertEquals("00:00", third.getmHour().getText() + ":" + third.getmMinute().getText());
    }

    /** Removing the watch (my watch, remove, OK) forgets it: home's my watch then offers the choice of watches. */
    @Test
    public void removingTheWatchForgetsIt() throws Exception {
        bind(w3(new W3Watch()));
        WatchActivity page = Robolectric.buildActivity(WatchActivity.class,
                new Intent(app, WatchActivity.class).putExtra("connect", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // tv_Right is the remove action; the dialog's OK confirms it.
        page.findViewById(R.id.tv_Right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Removal leaves the stored mac and name as empty strings and sets the bind preference to
        // "unbind".
        assertEquals("", WatchApplication.getDeviceTools().get_ble_mac());
        assertEquals("", WatchApplication.getDeviceTools().get_ble_name());
        assertEquals("unbind", OkUtils.getPreBind());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drains every activity home started during setup, so the next one read comes from the
        // click.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        home.findViewById(R.id.ll_watch).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // the click's debounce ends on the main thread
        assertEquals(ChooseWatchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** A ringing call reaches the W3 watch: the call notice, then the caller. */
    @Test
    public void aRingingCallIsForwardedToTheWatch() throws Exception {
        W3Watch watch = w3(new W3Watch());
        bind(watch);
        WatchApplication.getMessageUtils().setPhone(true);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A first phone-state broadcast is handled on this idle before the call state is set to
        // ringing below.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551235");
        // The test's own comment has the caller arrive after the call notice, so waiting on
        // messages covers both assertions.
        BindStatus.idleUntil(() -> !watch.messages.isEmpty(), () -> { });

        assertArrayEquals(new byte[]{0, 0, 4, 0}, watch.settings.get(0x0301));   // the call notice (1024)
        assertEquals(Collections.singletonList("5551235"), watch.messages);
    }
}
