// Stand-in for com.yc.pedometer.dial.OnlineDialUtil (the S2Pro/S8 watch maker's SDK, not served by any
// registry): which kind of dial transfer is under way, and the SDK's dial log.
package com.yc.pedometer.dial;

import android.util.Log;

public class OnlineDialUtil {

    public enum DialStatus {RegularDial, CustomDial}

    private static final OnlineDialUtil INSTANCE = new OnlineDialUtil();
    private volatile DialStatus mDialStatus = DialStatus.RegularDial;

    public static OnlineDialUtil getInstance() {
        return INSTANCE;
    }

    public DialStatus getDialStatus() {
        return mDialStatus;
    }

    public void setDialStatus(DialStatus dialStatus) {
        mDialStatus = dialStatus;
    }

    public static void LogI(String msg) {
        Log.i("OnlineDial", msg);
    }
}
