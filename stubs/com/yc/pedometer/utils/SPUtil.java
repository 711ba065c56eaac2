// Stand-in for com.yc.pedometer.utils.SPUtil (the S2Pro/S8 watch maker's SDK, not served by any
// registry): the SDK's preferences (file GlobalVariable.SettingSP): what it last read from the band and
// what the app stores through it.
package com.yc.pedometer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.pedometer.sdk.StandInBand;

public class SPUtil {

    private static SPUtil sInstance;
    private final Context mContext;
    private final SharedPreferences mPreferences;

    private SPUtil(Context context) {
        mContext = context.getApplicationContext();
        mPreferences = mContext.getSharedPreferences(GlobalVariable.SettingSP, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtil getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new SPUtil(context);
        }
        return sInstance;
    }

    public boolean getBleConnectStatus() {
        return StandInBand.get().connected;
    }

    public void setSmsReceivedNumber(String number) {
        mPreferences.edit().putString("sms_received_number", number).apply();
    }

    public String getLocalWatchList() {
        return mPreferences.getString("local_watch_list", "");
    }

    public void setLocalWatchList(String list) {
        mPreferences.edit().putString("local_watch_list", list).apply();
    }

    public void setBleVersion(String version, String mac) {
        mPreferences.edit().putString("ble_version", version).putString("ble_mac", mac).apply();
    }

    String getBleVersion() {
        return mPreferences.getString("ble_version", "");
    }

    String getBleMac() {
        return mPreferences.getString("ble_mac", "");
    }

    public void setDialConfiguration(String resolution, int maxDataSize, int compatibleLevel) {
        mPreferences.edit().putString("dial_resolution", resolution).putInt("dial_max_data_size", maxDataSize)
                .putInt("dial_compatible_level", compatibleLevel).apply();
    }

    /** "width*height" of the band's screen. */
    public String getResolutionWidthHeight() {
        return mPreferences.getString("dial_resolution", "");
    }

    /** Largest dial the band takes, in bytes. */
    public String getDialMaxDataSize() {
        return String.valueOf(mPreferences.getInt("dial_max_data_size", 0));
    }

    public int getDialScreenCompatibleLevel() {
        return mPreferences.getInt("dial_compatible_level", 0);
    }
}
