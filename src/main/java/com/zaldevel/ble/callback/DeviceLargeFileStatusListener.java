/*
 * Gets the watch's status code and its name for a big-file prepare request, or a timeout.
 */
package com.zaldevel.ble.callback;

/** Reply to the big-file (OTA) prepare request 144, or its timeout. */
public interface DeviceLargeFileStatusListener {
    void onSuccess(int status, String statusName);

    void timeOut();
}
