/*
 * Runs the W3 alarm and hand-correction pages against a TestWatch installed in the application.
 * Its answers function replies to every frame the app writes, and its written list records those
 * frames. Each test starts from an authorised W3 with an empty written list, then polls with
 * waitFor until the pages have read or written what the assertions need. After each test the watch
 * instance is released and the adapter and Rx plugins are reset.
 */
package com.evritro.lenovo.smart.ui.mywatch;

import static com.obteto.protocol.ble.TestWatch.c007;
import static com.obteto.protocol.ble.TestWatch.frames;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.ui.mywatch.alarm.AlarmActivity;
import com.evritro.lenovo.smart.ui.mywatch.alarm.AlarmEditActivity;
import com.evritro.lenovo.smart.ui.mywatch.correntiontime.CorrectionTimeActivity;
import com.evritro.lenovo.smart.widget.AlarmShowView;
import com.obteto.core.KernelHelper;
import com.obteto.protocol.ble.TestWatch;

import io.reactivex.android.plugins.RxAndroidPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The W3 watch's settings that go to the watch itself: its three alarm slots and its hands. */
@RunWith(RobolectricTestRunner.class)
public class W3WatchSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The watch is installed again before every test, so answers set in one test never reach
     * another.
     */
    private TestWatch watch;

    @Before
    public void authorisedW3() throws Exception {
        // On a device WorkManager starts from the manifest's provider; Robolectric starts none.
        try {
            // The inline executor runs WorkManager jobs on the calling thread, so their effects
            // are in place without any waiting.
            WorkManager.initialize(app, new Configuration.Builder().setExecutor(Runnable::run).build());
        } catch (IllegalStateException startedByAnEarlierTest) {
        }
        // The watch is installed before authorization, so the handshake frames go to it.
        watch = TestWatch.install(app);
        com.obteto.core.util.SpUtils.putString(app, "DEVICE_SN_AA:BB:CC:DD:EE:01", "W3TEST0000000000001");
        TestWatch.cacheDevice(app, 3, 0, null);
        // During authorization each frame gets one c007 reply that repeats the frame's byte 4 as
        // its tag.
        watch.answers = frame -> frames(c007(frame[4], 1, 1, 5, 1));
        TestWatch.await(KernelHelper.getInstance().getBleProtocolComponentService().authorization(false));
        WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_W3);
        // Clearing here keeps the frames of authorization out of the frames the tests count.
        watch.written.clear();
    }

    /** The adapter singleton and the test watch's main-thread scheduler are left for no later test. */
    @After
    public void forgetTheAdapter() {
        // Release comes first, while getWatchInstance still returns the adapter this test used.
        WatchApplication.getWatchInstance().release();
        AdapterManager.reset();
        RxAndroidPlugins.reset();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polling stops after at most 10 s of real time; on timeout the method just returns, and
        // the assertion that follows reports the failure.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass moves the main looper 10 ms of virtual time and then sleeps 5 ms of real
            // time, so work on other threads can post its results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    /** One alarm as the watch reports it: slot, hour and minute in BCD, weekdays, switch. */
    private static byte[] slot(int tag, int id, int hour, int minute, int week, int on) {
        // Only the tag and the five alarm fields vary; the other arguments are the same for every
        // slot.
        return c007(tag, 8, 1, 10, id, hour, minute, week, on, 1);
    }

    @Test
    public void theAlarmSlotsAreReadFromTheWatchAndAnEditIsSentBack() throws Exception {
        // Only frames with byte 5 equal to 2 and byte 7 equal to 10 get the three slots; any other
        // frame gets a bare c007 reply with its tag.
        watch.answers = frame -> frame[5] == 2 && frame[7] == 10
                ? frames(slot(frame[4], 1, 0x06, 0x00, 0, 0), slot(frame[4], 2, 0x07, 0x30, 0xC1, 1), slot(frame[4], 3, 0x22, 0x15, 0x80, 0))
                : frames(c007(frame[4], 0));
        ActivityController<AlarmActivity> list = Robolectric.buildActivity(AlarmActivity.class).setup();
        AlarmShowView second = list.get().findViewById(R.id.alarm2);
        AlarmShowView third = list.get().findViewById(R.id.alarm3);
        // Once the third slot has text, the read reply has been applied to the views.
        waitFor(() -> third.getmHour().length() > 0);

        // BCD digits show as written: 0x07 and 0x30 give "07:30", and 0x22 and 0x15 give "22:15".
        assertEquals("07:30", second.getmHour().getText() + ":" + second.getmMinute().getText());
        assertTrue(second.getmAlarmSB().isChecked());
        // The week flag is kept raw, as 0xC1 exactly as the watch sent it.
        assertEquals(0xC1, second.getmWeekFlag());
        assertEquals("22:15", third.getmHour().getText() + ":" + third.getmMinute().getText());
        assertFalse(third.getmAlarmSB().isChecked());

        second.performClick();
        Intent edit = shadowOf(list.get()).getNextStartedActivity();
        AlarmEditActivity activity = Robolectric.buildActivity(AlarmEditActivity.class, edit).setup().get();
        ((CompoundButton) activity.findViewById(R.id.week2)).setChecked(true);
        // Clearing again makes written.get(0) the edit's own frame.
        watch.written.clear();
        activity.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In the frame checked below, the weekday byte 0xE1 is 0xC1 with the bit 0x20 added, the
        // bit Tuesday brings.
        waitFor(() -> !watch.written.isEmpty());
        // The alarm setting for slot 2 at 07:30 (BCD), Tuesday added to its weekdays, still on
        assertArrayEquals(new byte[]{1, 1, 10, 2, 0x07, 0x30, (byte) 0xE1, 1}, Arrays.copyOfRange(watch.written.get(0), 5, 13));
    }

    @Test
    public void theHandsAreCorrectedFromWhereTheyStand() throws Exception {
        // Every frame is answered with a 0 status and its own tag.
        watch.answers = frame -> frames(c007(frame[4], 0));
        CorrectionTimeActivity activity = Robolectric.buildActivity(CorrectionTimeActivity.class).setup().get();
        activity.findViewById(R.id.btnStart).performClick();
        waitFor(() -> watch.written.size() >= 3);

        // Into the correction mode, the hands at 10:10:15 (36615 s on the dial), out of it again.
        assertArrayEquals(new byte[]{4, 3, 0x31, 1}, Arrays.copyOfRange(watch.written.get(0), 5, 9));
        // 36615 = 10 * 3600 + 10 * 60 + 15, sent high byte first: 36615 >> 8 = 143, and the low
        // byte is 7.
        assertArrayEquals(new byte[]{4, 3, 0x33, 0, (byte) (36615 >> 8), (byte) 36615}, Arrays.copyOfRange(watch.written.get(1), 5, 11));
        assertArrayEquals(new byte[]{4, 3, 0x31, 0}, Arrays.copyOfRange(watch.written.get(2), 5, 9));
    }
}
