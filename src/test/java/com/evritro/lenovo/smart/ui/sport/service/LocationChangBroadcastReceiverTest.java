/*
 * Checks the relay from the background location broadcast to the running workout.
 * LocationChangBroadcastReceiver, registered for its ACTION, takes a broadcast that carries a
 * location under "location_data". It re-sends that location under "data" on the message action the
 * workout listens to. The test's own receiver takes the workout's place and records every location
 * it gets. The test passes only if ACTION matches "location_in_background".
 */
package com.evritro.lenovo.smart.ui.sport.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A fix LocationService broadcasts in the background reaches the running workout's receiver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationChangBroadcastReceiverTest {

    @Test
    public void backgroundFixIsHandedOnToTheWorkout() {
        Context app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new LocationChangBroadcastReceiver(), new IntentFilter(LocationChangBroadcastReceiver.ACTION));
        final List<Location> received = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getParcelableExtra("data"));
            }
        }, new IntentFilter("com.evritro.lenovo.smart.ui.sport.MESSAGE_RECEIVED_ACTION"));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        Intent intent = new Intent("location_in_background");
        // The broadcast is limited to this app's package.
        intent.setPackage(app.getPackageName());
        intent.putExtra("location_data", fix);
        app.sendBroadcast(intent);
        // Broadcasts are delivered on the main looper, so idling it runs the relay and then the
        // broadcast the relay sends on.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertNotNull(received.get(0));
        // The coordinates match to within 1e-9, so the location arrives unchanged.
        assertEquals(31.23, received.get(0).getLatitude(), 1e-9);
        assertEquals(121.47, received.get(0).getLongitude(), 1e-9);
    }
}
