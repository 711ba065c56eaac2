/*
 * Opens the share details page for type 1, signed in against the ServerStandIn server, and clicks
 * two switches. The first click happens while the server answers, the second after it is stopped.
 * After each click the test reads the share bits from the device tools.
 */
package com.evritro.lenovo.smart.ui.mine.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.Switch;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.ServerStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A share switch is kept once the server took the new share bits; temperature has its own bit. When
 * the server cannot be reached the switch goes back and the bits stay.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDataDetailsActivityTest {
    @Rule
    public final ServerStandIn server = new ServerStandIn();

    @Test
    public void aSwitchIsKeptOnlyWhenTheServerTookIt() throws Exception {
        // Clearing the bits lets the wait below end as soon as any bit is written.
        WatchApplication.getDeviceTools().set_msg_int(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareDataDetailsActivity.class).putExtra("type", 1);
        ShareDataDetailsActivity activity = Robolectric.buildActivity(ShareDataDetailsActivity.class, intent).setup().get();
        ServerStandIn.signIn(activity, "mine@example.com", "1990-5-6");

        activity.findViewById(R.id.switch_temperature).performClick();
        ServerStandIn.awaitMain(() -> WatchApplication.getDeviceTools().get_msg_int() != 0);
        // Exactly one bit is set, 1 << MSG_TEMPERATURE, and no bit from the page's other switches.
        assertEquals(1 << ShareFragment.MSG_TEMPERATURE, WatchApplication.getDeviceTools().get_msg_int());

        // Once the server is stopped the update fails, so the heart switch must go back to
        // unchecked and the bits must keep their old value.
        server.stop();
        Switch heart = activity.findViewById(R.id.switch_heart);
        heart.performClick();
        ServerStandIn.awaitMain(() -> !heart.isChecked());
        assertFalse(heart.isChecked());
        assertEquals(1 << ShareFragment.MSG_TEMPERATURE, WatchApplication.getDeviceTools().get_msg_int());
    }
}
