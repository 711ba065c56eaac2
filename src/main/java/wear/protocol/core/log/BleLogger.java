/*
 * Thin static wrappers over android.util.Log, one per level. d and logDebug both write at debug
 * level, so either gives the same output.
 */
package wear.protocol.core.log;

import android.util.Log;

/**
 * Log levels of the BLE service and the health-data parser, on android.util.Log.
 */
public class BleLogger {

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
