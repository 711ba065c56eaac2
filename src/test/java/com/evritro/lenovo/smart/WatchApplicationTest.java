/*
 * Two tests on the application that Robolectric builds from the manifest. One checks what start-up
 * chose and the location relay, the other checks which screens exit() finishes. Resetting
 * AdapterManager after each test keeps the chosen adapter from carrying into the next one.
 */
package com.evritro.lenovo.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.evritro.lenovo.smart.test.HomeTestActivity;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.ui.adapter.W4WatchAdapter;
import com.evritro.lenovo.smart.ui.sport.service.LocationChangBroadcastReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The application's start-up, and exit() finishing the tracked screens but the home screens (the
 * debug one included).
 */
@RunWith(RobolectricTestRunner.class)
public class WatchApplicationTest {

    @After
    public void tearDown() {
        AdapterManager.reset();
    }

    @Test
    public void startUpPicksTheW4AdapterLoadsTheKeyAndRelaysBackgroundFixes() {
        // Robolectric creates the application before the test body runs, so start-up has already
        // happened.
        WatchApplication app = WatchApplication.getInstance();
        assertTrue(WatchApplication.getWatchInstance() instanceof W4WatchAdapter);
        assertEquals(AdapterManager.WatchType.TYPE_W4, app.getType());
        assertTrue(app.getPreKey().startsWith("MII"));

        Location fix = new Location("gps");
        fix.setLatitude(39.9);
        app.sendBroadcast(new Intent(LocationChangBroadcastReceiver.ACTION).putExtra("location_data", fix));
        // The broadcast is delivered on the main looper, so idle() must run before the relay
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The relay is taken to be the last broadcast sent. Its latitude of 39.9 must survive the
        // Parcelable round trip to within 1e-9.
        Intent relay = sent.get(sent.size() - 1);
        assertEquals(LocationChangBroadcastReceiver.RELAY_ACTION, relay.getAction());
        assertEquals(39.9, ((Location) relay.getParcelableExtra("data")).getLatitude(), 1e-9);
    }

    @Test
    public void exitFinishesEveryTrackedScreenButTheHomeScreens() {
        // Built without create(): isFinishing only reflects whether finish() was called.
        Activity home = Robolectric.buildActivity(HomeTestActivity.class).get();
        Activity other = Robolectric.buildActivity(FragmentActivity.class).get();
        WatchApplication.getInstance().addActivity(home);
        WatchApplication.getInstance().addActivity(other);

        WatchApplication.getInstance().exit();
        assertTrue(other.isFinishing());
        assertFalse(home.isFinishing());
    }
}
