package com.evritro.lenovo.smart.ui.login;

import android.content.Context;

import com.evritro.lenovo.smart.WatchApplication;

/**
 * What the screens remember between runs. No password is kept here (the old-password field that
 * reads "account" is typed in); the phone keeps only its digest.
 */
public class UserPreference {
    private static final String FILE = "user_preference";

    public static String read(String key, String def) {
        return WatchApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void save(String key, String value) {
        WatchApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
