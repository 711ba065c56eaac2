/*
 * Provides one shared settings helper built on the application context, backed by a PrefHelper
 * over the preferences file named by PREF_FILENAME_WATCH.
 */
package com.evritro.lenovo.smart.util;

import android.content.Context;

import com.evritro.lenovo.smart.WatchApplication;

public class W3SettingsHelper {
    private static final String PREF_FILENAME_WATCH = "newatch_demo";
    private static final String PREF_KEY_WATCH_MODEL = "watch_model";
    private static final String PREF_KEY_WATCH_MAC = "watch_mac";
    private static final String PREF_KEY_WATCH_TARGET = "watch_target";
    private static final String PREF_KEY_WATCH_TOTAL_STEP = "watch_total_step";
    private static final String PREF_KEY_WATCH_REAL_STEP = "watch_real_step";
    private static final String PREF_KEY_WATCH_POWER = "watch_power";
    private static final String PREF_KEY_WATCH_ROM_VER = "watch_rom_ver";
    private static final String PREF_KEY_WATCH_HW_VER = "watch_hw_ver";
    private static final String PREF_KEY_WATCH_ROM_TYPE = "watch_rom_type";
    private static final String PREF_KEY_PCBA_SN = "pcba_sn";
    private static final String PREF_KEY_WATCH_SN = "watch_sn";

    /**
     * volatile lets a thread that reads a non-null sInstance without taking the lock also see its
     * fully built mHelper.
     */
    private static volatile W3SettingsHelper sInstance;

    private PrefHelper mHelper;

    /**
     * The constructor is public, so instances made directly are separate from the one getInstance
     * returns.
     */
    public W3SettingsHelper(Context context) {
        mHelper = new PrefHelper(context, PREF_FILENAME_WATCH);
    }

    public static W3SettingsHelper getInstance() {
        if (sInstance == null) {
            synchronized (W3SettingsHelper.class) {
                // The value is rechecked under the lock so two threads that both passed the outer
                // test build only one instance; using the application context keeps no Activity
                // alive.
                if (sInstance == null) {
                    sInstance = new W3SettingsHelper(WatchApplication.getInstance().getApplicationContext());
                }
            }
        }
        return sInstance;
    }

}
