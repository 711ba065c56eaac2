/*
 * Process-wide static state for reconnecting: a flag saying a reconnect is wanted and an attempt
 * counter that sets the wait between attempts.
 */
package com.obteto.util.bluetooth;

import android.text.TextUtils;

public class BleReConnectHelper {

    //是否要重连 ，业务范畴   也要蓝牙层 走
    private static boolean reconnect;
    //重连次数
    private static int sReconnectCount;

    public static boolean isReconnect() {
        // Needs a saved device MAC as well as the flag.
        return !TextUtils.isEmpty(DeviceMessage.getInstance().getDeviceMac()) && reconnect;
    }

    public static void setReconnect(boolean reconnect) {
        BleReConnectHelper.reconnect = reconnect;
    }

    public static void addReCount() {
        sReconnectCount++;
    }

    public static void clearReCount() {
        sReconnectCount = 0;
    }

    public static long getReconnectTime() {
        // Counts 0 to 4 wait 15000 ms, counts 5 to 14 wait 30000 ms, and 15 and up wait 60000 ms;
        // a count of 7 gives 30000.
        if (sReconnectCount < 5) {
            return 15 * 1000;
        } else if (sReconnectCount < 15) {
            return 30 * 1000;
        } else {
            return 60 * 1000;
        }
    }

    public static int getReconnectCount() {
        return sReconnectCount;
    }

}
