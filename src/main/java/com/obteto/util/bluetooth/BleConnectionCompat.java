/*
 * Opens a GATT connection to a device, asking for the LE transport from API 23 (M) on and using
 * the plain call before that.
 */
package com.obteto.util.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.os.Build;

/**
 * Opens a GATT connection over LE on every API level that has the transport choice.
 */
public class BleConnectionCompat {

    private final Context mContext;

    public BleConnectionCompat(Context context) {
        mContext = context;
    }

    public BluetoothGatt connectGatt(BluetoothDevice device, boolean autoConnect, BluetoothGattCallback callback) {
        // The transport argument only exists from M, so older levels use the three-argument call
        // and leave the transport to the stack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return device.connectGatt(mContext, autoConnect, callback, BluetoothDevice.TRANSPORT_LE);
        }
        return device.connectGatt(mContext, autoConnect, callback);
    }
}
