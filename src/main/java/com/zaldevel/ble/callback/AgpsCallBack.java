/*
 * Receives one boolean telling whether the watch holds valid AGPS data.
 */
package com.zaldevel.ble.callback;

/** Whether the watch holds valid AGPS data (reply to 147). */
public interface AgpsCallBack {
    void onRequestState(boolean state);
}
