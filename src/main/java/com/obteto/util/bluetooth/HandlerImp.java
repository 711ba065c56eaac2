/*
 * Handler on the given looper that passes BLE events to a BleDeviceStatusCallback. msg.what
 * selects the callback and msg.obj carries the BluetoothGatt or the characteristic. The status is
 * read from arg2, except for descriptor writes, which read it from arg1.
 */
package com.obteto.util.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class HandlerImp extends Handler {

    public static final int STATE_CHANGE = 0X1;

    public static final int DISCOVER_SERVICE = 0X2;
    public static final int CHARACTERISTIC_WRITE = 0X3;
    public static final int CHARACTERISTIC_CHANGE = 0X4;
    public static final int DESCRIPTOR_WRITE = 0X5;

    public static final int RECONNECT = 0X2003;
    private static final int FIND_NEW = 0X1001;
    public static final int WRITE_DATA = 0X2001;

    /**
     * Held weakly so pending messages do not keep the callback alive; once the callback is
     * collected, handleMessage drops every message.
     */
    private WeakReference<BleDeviceStatusCallback> mDeviceStatusCallbackWeakReference;

    /**
     * The looper given here sets the thread that every callback runs on.
     */
    public HandlerImp(Looper mainLooper, BleDeviceStatusCallback statusCallback) {
        super(mainLooper);
        mDeviceStatusCallbackWeakReference = new WeakReference<>(statusCallback);
    }

    @Override
    public void handleMessage(Message msg) {
        BleDeviceStatusCallback deviceStatusCallback = mDeviceStatusCallbackWeakReference.get();
        if (deviceStatusCallback == null) {
            return;
        }

        switch (msg.what) {
            case STATE_CHANGE:
                deviceStatusCallback.onConnectionStateChange(msg.arg2, (BluetoothGatt) msg.obj);
                break;

            case DISCOVER_SERVICE:

                deviceStatusCallback.onServicesDiscovered(msg.arg2, (BluetoothGatt) msg.obj);


                break;
            case CHARACTERISTIC_CHANGE:
                deviceStatusCallback.onCharacteristicChanged(((BluetoothGattCharacteristic) msg.obj));
                break;

            case CHARACTERISTIC_WRITE:
                deviceStatusCallback.onCharacteristicWrite(((BluetoothGattCharacteristic) msg.obj), msg.arg2);
                break;

            case DESCRIPTOR_WRITE:


                // The status comes from arg1 here, so the sender must fill arg1 for this message.
                deviceStatusCallback.onDescriptorWrite(msg.arg1);
                break;


            default:
                // RECONNECT is handled in the default branch; FIND_NEW, WRITE_DATA and any other
                // code do nothing.
                if (msg.what == RECONNECT) {
                    deviceStatusCallback.reConnectDevice();
                }
                break;

        }

    }
}
