// Stand-in for com.yc.pedometer.sdk.DataProcessing (the S2Pro/S8 watch maker's SDK, not served by any
// registry): hands the heart rates the stand-in band reports to the app's rate listeners.
package com.yc.pedometer.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DataProcessing {

    private static DataProcessing sInstance;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private volatile RateChangeListener mRateListener;
    private volatile RateOf24HourRealTimeListener mRateOf24HourListener;

    private DataProcessing() {
    }

    public static synchronized DataProcessing getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DataProcessing();
        }
        return sInstance;
    }

    public void setOnRateListener(RateChangeListener listener) {
        mRateListener = listener;
    }

    public void setOnRateOf24HourListenerRate(RateOf24HourRealTimeListener listener) {
        mRateOf24HourListener = listener;
    }

    private static synchronized DataProcessing instance() {
        return sInstance;
    }

    /** A real-time reading (status 0: measured). */
    static void reportRate(final int rate) {
        final DataProcessing processing = instance();
        if (processing == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                RateChangeListener listener = processing.mRateListener;
                if (listener != null) {
                    listener.onRateChange(rate, 0);
                }
            }
        });
    }

    /** The day's highest, lowest and average rate after a 24-hour rate sync. */
    static void report24HourRate(final int max, final int min, final int average) {
        final DataProcessing processing = instance();
        if (processing == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                RateOf24HourRealTimeListener listener = processing.mRateOf24HourListener;
                if (listener != null) {
                    listener.onRateOf24HourChange(max, min, average, false);
                }
            }
        });
    }
}
