/*
 * Covers the blood-oxygen auto-measure screen of a connected band. Its switch must store the
 * oxygen setting, leave the temperature setting alone, and send the on flag and the period to the
 * band. StandInBand keeps the settings it receives by name. The second test picks a period in the
 * wheel dialog, then opens a new screen and checks that it starts from that period. Both openings
 * run in one application, so whatever the first screen stores is still there for the second.
 */
package com.evritro.lenovo.smart.ui.mywatch.oxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.util.MessageUtils;
import com.evritro.lenovo.smart.widget.wheelview.WheelView;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.StandInBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OxygenSetActivityTest {

    @Test
    public void autoMeasuringIsSwitchedOnTheBandAndLeavesTemperatureAlone() {
        Application app = RuntimeEnvironment.getApplication();
        // The band is connected so that the screen's commands have somewhere to go.
        BLEServiceOperate.getInstance(app).connect("aa:bb:cc:dd:ee:02");
        MessageUtils messages = WatchApplication.getMessageUtils();
        messages.setOxygenTest(false);
        // Both settings start off, so a switch that writes the wrong one shows up in the asserts.
        messages.setTemperatureTest(false);
        OxygenSetActivity activity = Robolectric.buildActivity(OxygenSetActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((CompoundButton) activity.findViewById(R.id.switch_test)).setChecked(true);
        assertTrue(messages.getOxygenTest());
        assertFalse(messages.getTemperatureTest());
        assertEquals(Boolean.TRUE, StandInBand.get().settings.get("oxygenAutoTest"));
        // No period has been chosen here, so the interval sent is 60.
        assertEquals(60, StandInBand.get().settings.get("oxygenAutoTestInterval"));
    }

    /** The page opened again starts from the period chosen before. */
    @Test
    public void aReopenedPageSendsTheStoredPeriod() {
        Application app = RuntimeEnvironment.getApplication();
        BLEServiceOperate.getInstance(app).connect("aa:bb:cc:dd:ee:02");
        WatchApplication.getMessageUtils().setOxygenTest(true);
        OxygenSetActivity first = Robolectric.buildActivity(OxygenSetActivity.class).setup().get();
        first.findViewById(R.id.ll_period).performClick();
        // Tapping the period row opens the wheel dialog, and getLatestDialog returns it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wheelView)).setCurrentItem(1);
        dialog.findViewById(R.id.tv_ok).performClick();
        // Wheel item 1 gives 30 minutes, which is sent to the band on confirm.
        assertEquals(30, StandInBand.get().settings.get("oxygenAutoTestInterval"));

        OxygenSetActivity again = Robolectric.buildActivity(OxygenSetActivity.class).setup().get();
        CompoundButton test = again.findViewById(R.id.switch_test);
        // Turning the switch off and on again makes the new screen send its period, which must be
        // the stored 30, not 60.
        test.setChecked(false);
        test.setChecked(true);
        // The period row shows the number followed by the minute string resource.
        assertEquals("30" + app.getString(R.string.sleep_plan_minute), ((TextView) again.findViewById(R.id.tv_period)).getText().toString());
        assertEquals(30, StandInBand.get().settings.get("oxygenAutoTestInterval"));
    }
}
