// Stand-in for the watch maker's logger of its wear protocol (absent vendor code; only the members
// PacketBuilder calls). Lines go to android.util.Log and, once the SDK is initialised, to the BLE
// log file of app.logging.FileLogger.
package ble.wear.protocol.log;

import android.util.Log;

import app.logging.FileLogger;

public class BleLogger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
        if (FileLogger.context != null) {
            FileLogger.log(tag + ": " + msg);
        }
    }
}
