/*
 * Shows the network error text as a short toast when type is 2; every other type shows nothing.
 */
package com.evritro.lenovo.smart.ui.mywatch.watchcenter;

import android.content.Context;
import android.widget.Toast;

import com.evritro.lenovo.smart.R;

/**
 * A short notice over the screen; type 2 tells that the network is unavailable.
 */
public class ShowAlphaDialog {

    public static void show(int type, Context context) {
        if (type == 2) {
            Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }
}
