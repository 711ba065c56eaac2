/*
 * Called once the SDK's service is bound, after which commands can be sent.
 */
package com.zaldevel.ble.callback;

/** The SDK's service is bound: commands can be sent. */
public interface ZHInitStatusCallBack {
    void onInitComplete();
}
