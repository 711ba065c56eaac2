/*
 * Bridges a WebView page to its hosting Activity: page JavaScript can call closeActivity to
 * trigger the Activity's back handling, and the static isNetWorkConnected checks the device's
 * active network without needing an instance.
 */
package com.evritro.lenovo.smart.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.JavascriptInterface;

/**
 * H5与android交互
 */

public class JSUtils {
    private Activity context;
    public JSUtils(Activity context){
        this.context = context;
    }


    /**
     * WebView calls JavaScript-interface methods on a background thread, so the back press is
     * posted to the UI thread; if posting throws, the catch finishes the Activity directly unless
     * it is already finishing.
     */
    @JavascriptInterface
    public void closeActivity() {
        try {
            if (context != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        context.onBackPressed();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(context != null && !context.isFinishing()){
                context.finish();
            }
        }
    }

    /**
     * 判断网络的连接状态
     */
    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity != null) {
            NetworkInfo netWorkInfo = connectivity.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network, and that case
            // ends in false.
            if (netWorkInfo != null && netWorkInfo.isConnected() && netWorkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }
}
