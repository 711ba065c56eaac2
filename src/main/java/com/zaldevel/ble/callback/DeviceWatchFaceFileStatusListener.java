/*
 * Gets the watch's status code and its name for a watch-face prepare request, or a timeout.
 */
package com.zaldevel.ble.callback;

/** Reply to the watch-face install prepare request 83, or its timeout. */
public interface DeviceWatchFaceFileStatusListener {
    void onSuccess(int status, String statusName);

    void timeOut();
}
