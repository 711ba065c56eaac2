/*
 * Opens the instruction screen for a watch whose BLE name starts with WatchS2 and waits until the
 * manual image has been scaled to the screen width. The server rule answers the manual request,
 * and the image height is set later on the main thread, so the test polls before it asserts.
 */
package com.evritro.lenovo.smart.ui.mywatch.instruction;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.ServerStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstructionActivityTest {

    @Rule
    public final ServerStandIn server = new ServerStandIn();

    @Test
    public void theManualOfTheBoundWatchIsSizedToTheScreen() throws Exception {
        // the watch's BLE name before "_" names its manual
        WatchApplication.getDeviceTools().set_ble_name("WatchS2_0A1B");
        InstructionActivity activity = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        View image = activity.findViewById(R.id.iv_instruction);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The multiplication comes before the integer division, so a 480-pixel-wide screen expects
        // 480 * 4200 / 750 = 2688 pixels; awaitMain keeps polling the main thread until that
        // height is set.
        ServerStandIn.awaitMain(() -> image.getLayoutParams().height == width * 4200 / 750);
        assertEquals(width * 4200 / 750, image.getLayoutParams().height);
    }
}
