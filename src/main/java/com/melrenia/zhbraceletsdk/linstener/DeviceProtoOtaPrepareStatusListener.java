/*
 * Callback for an OTA preparation query: the device's ready value on success, or a timeout.
 */
package com.melrenia.zhbraceletsdk.linstener;

public interface DeviceProtoOtaPrepareStatusListener {
    void onSuccess(int ota_ready_value);

    void timeOut();
}
