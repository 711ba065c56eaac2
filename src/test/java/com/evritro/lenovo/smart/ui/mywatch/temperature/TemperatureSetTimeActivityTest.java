/*
 * Drives the temperature measuring window from end to end. A message record is stored, a band is
 * connected and the window is enabled, and then a click on the settings screen opens the window
 * screen. Two wheel dialogs set the start and the end, and toggling the window switch sends the
 * setting to the band. The test then checks the start time kept for display and the settings the
 * band recorded.
 */
package com.evritro.lenovo.smart.ui.mywatch.temperature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.widget.wheelview.WheelView;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.StandInBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The temperature measuring window: a PM start and an AM end chosen on the wheels reach the band in minutes of the day. */
@RunWith(RobolectricTestRunner.class)
public class TemperatureSetTimeActivityTest {

    /**
     * Opens the dialog behind the given row, sets its AM/PM, hour-index and minute wheels, and
     * confirms. It reads the latest dialog, so each pick must finish before the next row is
     * clicked.
     */
    private static void pick(TemperatureSetTimeActivity activity, int row, int amPm, int hourIndex, int minute) {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wheelView_AMorPM)).setCurrentItem(amPm);
        ((WheelView) dialog.findViewById(R.id.wheelView_hour)).setCurrentItem(hourIndex);
        ((WheelView) dialog.findViewById(R.id.wheelView_minute)).setCurrentItem(minute);
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void aPmStartAndAnAmEndAreSentInMinutes() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty message record is stored so that the repository holds one before either screen
        // is built.
        NewatchRepository.getInstance().insertOrUpdateMessageInfo(app, new WatchInfo.MessageInfo().new Message(), true);
        BLEServiceOperate.getInstance(app).connect("aa:bb:cc:dd:ee:03");
        // The window is turned on in app state before the settings screen is built, and the start
        // time is read back from the same utilities.
        WatchApplication.getMessageUtils().setTemperatureTimeDur(true);
        TemperatureSetActivity settings = Robolectric.buildActivity(TemperatureSetActivity.class).setup().get();
        settings.findViewById(R.id.ll_time_dur).performClick();
        // The click only records the intent and Robolectric does not launch it, so the test builds
        // the window screen from that intent itself.
        Intent window = shadowOf(settings).getNextStartedActivity();
        TemperatureSetTimeActivity activity = Robolectric.buildActivity(TemperatureSetTimeActivity.class, window).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        pick(activity, R.id.ll_time_start, 1, 0, 30);   // 1:30 PM
        pick(activity, R.id.ll_time_end, 0, 7, 0);      // 7:00 AM
        CompoundButton on = activity.findViewById(R.id.switch_timedur);
        // A CompoundButton tells its listener only when its state changes. Turning the switch off
        // and then on makes sure a change to checked fires, whatever state the switch started in.
        on.setChecked(false);
        on.setChecked(true);

        // The start is kept for display in 24-hour form, "13:30", and not in the wheels' 12-hour
        // form.
        assertEquals("13:30", WatchApplication.getMessageUtils().isS2ProTemperatureStartTimeShow());
        // Both times go to the band as minutes from midnight: 13 × 60 + 30 = 810 for the start and
        // 7 × 60 = 420 for the end, led by 1. The end is sent as it is, even though it is lower
        // than the start.
        assertArrayEquals(new int[]{1, 13 * 60 + 30, 7 * 60}, (int[]) StandInBand.get().settings.get("temperatureTimePeriod"));
    }
}
