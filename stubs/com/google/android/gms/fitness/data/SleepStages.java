// Stand-in for play-services-fitness (Google Fit, a sign-in cloud service; not served by the registry): a plain stand-in that keeps what the app sends in memory.
package com.google.android.gms.fitness.data;

/** Values of {@link Field#FIELD_SLEEP_SEGMENT_TYPE}. */
public final class SleepStages {
    public static final int AWAKE = 1;
    public static final int SLEEP_LIGHT = 4;
    public static final int SLEEP_DEEP = 5;

    private SleepStages() {
    }
}
