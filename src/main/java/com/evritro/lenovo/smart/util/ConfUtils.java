/*
 * Holds fixed tuning values for phone-tracked workouts and turns a distance in meters into
 * kilometers; the unit suffix it supplies is empty.
 */
package com.evritro.lenovo.smart.util;

import android.content.Context;

/**
 * Settings of the phone-tracked sports: how locations are taken and how the distance is shown.
 */
public class ConfUtils {

    /**
     * Only GPS fixes count.
     */
    public static final boolean GPS_ONLY = true;
    /**
     * Seconds between two location updates.
     */
    public static final int INTERVAL_LOCATION = 2;
    /**
     * Meters; a fix less accurate than this is dropped.
     */
    public static final int LOCATION_ACCURACY = 50;
    /**
     * Meters between two location updates (the updates are asked for at a tenth of this).
     */
    public static final int MIN_DISTANCE = 10;
    /**
     * How many fixes the speed is averaged over.
     */
    public static final int SPEED_AVG = 5;

    private static Context sContext;

    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so the static field does
        // not hold an activity alive.
        sContext = context.getApplicationContext();
    }

    /**
     * Meters as kilometers.
     */
    public static float getDistance(float meters) {
        // Plain division; for example, 2500 m gives 2.5.
        return meters / 1000f;
    }

    /**
     * The unit text appended to a distance; the screens show the unit in their layouts, so it is
     * empty.
     */
    public static String getDistanceUnit() {
        return "";
    }
}
