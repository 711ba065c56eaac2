/*
 * Ends the current phone call through TelecomManager and reports whether that succeeded.
 */
package com.evritro.lenovo.smart.util;

import android.content.Context;
import android.telecom.TelecomManager;

/**
 * Hangs up the ringing or current call when the watch asks for it.
 */
public class EndCallUtil {
    private final Context mContext;

    public EndCallUtil(Context context) {
        mContext = context;
    }

    public boolean endCall() {
        TelecomManager telecomManager = (TelecomManager) mContext.getSystemService(Context.TELECOM_SERVICE);
        try {
            return telecomManager != null && telecomManager.endCall();
        } catch (SecurityException e) {
            LogUtils.e("EndCallUtil", "no permission to end the call");
            return false;
        }
    }
}
