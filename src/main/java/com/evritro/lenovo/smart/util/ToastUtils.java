/*
 * Shows text in a short Toast; call it on a Looper thread, normally the main thread.
 */
package com.evritro.lenovo.smart.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static final String TAG = "NewC2Utils";

    public static void showToast(Context context,String text){
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();

    }
}
