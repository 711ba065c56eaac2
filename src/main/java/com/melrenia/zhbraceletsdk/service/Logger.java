/*
 * Writes debug-level output through android.util.Log and formats byte arrays and numbers for log
 * lines; both formats use Locale.ENGLISH, so the output does not depend on the device's locale.
 */
package com.melrenia.zhbraceletsdk.service;

import android.util.Log;

import java.util.Locale;

/**
 * Log output and the small text formats the SDK logs with.
 */
public class Logger {

    public static void log(String tag, String msg) {
        // log and d are interchangeable: both write at debug level under the given tag.
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** Upper-case hex, one space after each byte; null gives "". */
    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        // Each byte takes three characters, two hex digits and a space, so a non-empty result ends
        // in a space; for example, {0x0A, (byte) 0xFF} gives "0A FF ".
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (byte b : data) {
            sb.append(String.format(Locale.ENGLISH, "%02X ", b));
        }
        return sb.toString();
    }

    /** The value with the given number of decimals, e.g. (2, 1.234f) gives "1.23". */
    public static String formatNumber(int decimals, float value) {
        // The formatter rounds half up, so (1, 2.25f) gives "2.3".
        return String.format(Locale.ENGLISH, "%." + decimals + "f", value);
    }
}
