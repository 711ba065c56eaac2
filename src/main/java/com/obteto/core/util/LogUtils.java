/*
 * Thin static wrappers over android.util.Log. The one-argument forms log under the fixed SDK tag,
 * and the two-argument forms log under the caller's tag after String.valueOf turns any object into
 * text, so a null message prints as "null". d and debug both write at debug level, while f and
 * file write at info level, so in logcat they differ only by level.
 */
package com.obteto.core.util;

import android.util.Log;

/**
 * Log output of the SDK. d/e/i/v go to logcat under the given tag; debug is the detailed BLE
 * trace, f and file the event log (connection, sync, reminders).
 */
public class LogUtils {

    private static final String TAG = "Pmpd";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, Object msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void f(String msg) {
        Log.i(TAG, msg);
    }

    public static void f(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void file(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
