/*
 * Receives the rendered preview bitmap of a custom dial for display.
 */
package com.zaldevel.ble.callback;

import android.graphics.Bitmap;

/** The preview of a custom dial. */
public interface EffectCallBack {
    void onEffectBitmap(Bitmap bitmap);
}
