// Stand-in for the watch maker's protocol utility logger (absent vendor code; only the members
// ControlBleTools calls). Lines go to android.util.Log and, once the SDK is initialised, to the BLE
// log file of app.logging.FileLogger.
package wear.ble.protocol.util;

import android.util.Log;

import app.logging.FileLogger;

public class BleLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        if (FileLogger.context != null) {
            FileLogger.log(tag + ": " + msg);
        }
    }
}
