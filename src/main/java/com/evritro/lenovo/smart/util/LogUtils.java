/*
 * Thin wrappers over android.util.Log at five levels; each one passes the tag and message through
 * only while the mOpen switch is true.
 */
package com.evritro.lenovo.smart.util;

import android.util.Log;

public class LogUtils {

    /**
     * Compile-time constant false, so every wrapper here logs nothing; set it to true to let
     * messages through.
     */
    public static final boolean mOpen = false;

    public LogUtils() {
    }

    public static void v(String tag, String msg) {
        if (mOpen)
            Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (mOpen)
            Log.d(tag, msg);

    }

    public static void i(String tag, String msg) {
        if (mOpen)
            Log.i(tag, msg);

    }

    public static void w(String tag, String msg) {
        if (mOpen)
            Log.w(tag, msg);

    }

    public static void e(String tag, String msg) {
        if (mOpen)
            Log.e(tag, msg);
    }

}
