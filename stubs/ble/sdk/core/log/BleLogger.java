// Stand-in for the watch maker's logger of its BLE core (absent vendor code; only the members the
// SDK calls). Lines go to android.util.Log and, once the SDK is initialised, to the BLE log file
// of app.logging.FileLogger.
package ble.sdk.core.log;

import android.util.Log;

import app.logging.FileLogger;

public class BleLogger {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
        toFile(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
        toFile(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
        toFile(tag, msg);
    }

    static void toFile(String tag, String msg) {
        if (FileLogger.context != null) {
            FileLogger.log(tag + ": " + msg);
        }
    }
}
