// Stand-in for com.yc.pedometer.utils.LogUtils (the S2Pro/S8 watch maker's SDK, not served by any
// registry): the SDK's log, to android.util.Log while enabled.
package com.yc.pedometer.utils;

import android.util.Log;

public final class LogUtils {

    private static volatile boolean sEnabled = true;

    private LogUtils() {
    }

    public static void setLogEnable(boolean enable) {
        sEnabled = enable;
    }

    public static void d(String tag, String msg) {
        if (sEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sEnabled) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (sEnabled) {
            Log.v(tag, msg);
        }
    }
}
