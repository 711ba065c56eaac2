/*
 * Keeps a byte array per MAC address for seen devices. Putting the same address again replaces the
 * earlier bytes, and getDeviceFilter gives null for an unknown address.
 */
package com.obteto.util.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class BleDeviceHelper {

    //所有设备
    private Map<String, byte[]> mMapBleDevices = new HashMap<>();


    public void clearMap() {
        mMapBleDevices.clear();
    }

    public void putBleDevice(String macAddress, byte[] bytes) {
        mMapBleDevices.put(macAddress, bytes);
    }

    /**
     * 是否还是原来的设备
     */
    public boolean isHasDevice(BluetoothDevice device) {

        // A device with no name counts as known, whatever its address.
        if (TextUtils.isEmpty(device.getName())) {
            return true;
        }

        return mMapBleDevices.containsKey(device.getAddress());
    }

    byte[] getDeviceFilter(String macAddress) {
        return mMapBleDevices.get(macAddress);
    }

}
