/*
 * Receives the built bytes of a custom dial so the caller can upload them.
 */
package com.zaldevel.ble.callback;

/** The bytes of a custom dial, ready to upload. */
public interface DialDataCallBack {
    void onDialData(byte[] data);
}
