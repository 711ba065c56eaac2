package com.evritro.lenovo.smart.ui.login;

import android.content.Context;

import com.evritro.lenovo.smart.WatchApplication;

/**
 * What the account screens remember between runs (under "account", the password last signed in
 * with or changed to).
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
