// Stand-in for com.yc.pedometer.utils.BLEVersionUtils (the S2Pro/S8 watch maker's SDK, not served by any
// registry): the firmware version and address the SDK last read from the band.
package com.yc.pedometer.utils;

import android.content.Context;

public class BLEVersionUtils {

    private static BLEVersionUtils sInstance;
    private final SPUtil mPreferences;

    private BLEVersionUtils(Context context) {
        mPreferences = SPUtil.getInstance(context);
    }

    public static synchronized BLEVersionUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BLEVersionUtils(context);
        }
        return sInstance;
    }

    public String getBleVersionName() {
        return mPreferences.getBleVersion();
    }

    public String getBleMac() {
        return mPreferences.getBleMac();
    }
}
