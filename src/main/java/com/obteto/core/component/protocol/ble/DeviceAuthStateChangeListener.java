/*
 * Registered through the services' addDeviceAuthStateChangeListener; receives the new
 * authorization flag.
 */
package com.obteto.core.component.protocol.ble;

public interface DeviceAuthStateChangeListener {

    /**
     * 当前设备是否授权变化回调
     *
     * @param authorized true表示当前设备已授权
     */
    void onAuthChange(boolean authorized);
}
