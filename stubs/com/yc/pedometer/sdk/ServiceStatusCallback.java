// Stand-in for com.yc.pedometer.sdk.ServiceStatusCallback (the S2Pro/S8 watch maker's SDK, not served by any registry): the SDK service status (39: the BLE service is connected).
package com.yc.pedometer.sdk;

public interface ServiceStatusCallback {
    void OnServiceStatuslt(int status);
}
