/*
 * Answers whether the phone has a connected network, using the system ConnectivityManager; each
 * getInstance call makes a new object.
 */
package com.evritro.lenovo.smart.ui.mywatch.watchcenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the phone has a working network connection.
 */
public class NetworkUtils {

    private final Context mContext;

    private NetworkUtils(Context context) {
        // Keeps the application context, so an activity passed in isn't held.
        mContext = context.getApplicationContext();
    }

    public static NetworkUtils getInstance(Context context) {
        return new NetworkUtils(context);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as no network.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
