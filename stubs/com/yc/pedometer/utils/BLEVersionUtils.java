// Stand-in for com.yc.pedometer.utils.BLEVersionUtils (the S2Pro/S8 watch maker's SDK, not served by any
// registry): the firmware version and address the SDK last read from the band.
package com.yc.pedometer.utils;

import android.content.Context;

public class BLEVersionUtils {

    private static final BLEVersionUtils INSTANCE = new BLEVersionUtils();
    private Context mContext;

    public static synchronized BLEVersionUtils getInstance(Context context) {
        INSTANCE.mContext = context;
        return INSTANCE;
    }

    public String getBleVersionName() {
        return SPUtil.getInstance(mContext).getBleVersion();
    }

    public String getBleMac() {
        return SPUtil.getInstance(mContext).getBleMac();
    }
}
