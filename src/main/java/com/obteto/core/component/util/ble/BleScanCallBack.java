/*
 * onBleScanNew carries the name, MAC and signal strength (RSSI) of each device found.
 */
package com.obteto.core.component.util.ble;

/**
 * Scan results: one call per device found, then one when the scan ends.
 */
public interface BleScanCallBack {

    void onBleScanNew(String name, String mac, int rssi);

    void onBleScanEnd();
}
