/*
 * Checks that pressing OK on the TaiWan screen without moving its bar keeps the stored TaiWan time
 * and closes the screen. The time is seeded in the shared message utilities before the activity is
 * built, so the screen reads 10 when it is created.
 */
package com.evritro.lenovo.smart.ui.mywatch.taiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaiWanActivityTest {

    @Test
    public void okWithoutMovingTheBarKeepsTheStoredTime() {
        WatchApplication.getMessageUtils().setS2TaiWanTime(10);
        TaiWanActivity activity = Robolectric.buildActivity(TaiWanActivity.class).setup().get();
        // Idling the main looper runs any setup work still posted, so the OK click meets a fully
        // initialised screen.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, WatchApplication.getMessageUtils().isS2TaiWanTime());
        assertTrue(activity.isFinishing());
    }
}
