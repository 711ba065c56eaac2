/*
 * Keeps one GATT connection for the firmware update and reports everything the peer does as
 * app-local broadcasts. A client binds, takes the instance through LocalBinder, calls initialize
 * and then connect with a MAC address. The connection callback starts service discovery, and the
 * client waits for the discovery broadcast before it reads getSupportedGattServices. It then turns
 * on notifications and writes characteristics, and each result comes back as another broadcast.
 * Unbinding closes the connection.
 */
package com.obteto.protocol.ble.ota.ambiq2;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Holds the GATT connection used by the Ambiq firmware update and broadcasts its events (within
 * this app) under the "com.ambiqmicro.bluetooth.le" actions that AmFirmwareUpdateManager2 listens
 * for.
 */
@SuppressLint("MissingPermission")
public class BluetoothLeService2 extends Service {
    /**
     * Both the action names and the extra keys begin with this prefix, so receivers must match the
     * full string, for example PREFIX + "ACTION_GATT_CONNECTED".
     */
    private static final String PREFIX = "com.ambiqmicro.bluetooth.le.";

    /**
     * getService returns this same instance, so a bound client calls its methods directly, in the
     * same process.
     */
    private final IBinder mBinder = new LocalBinder();
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * This is the only connection held. It is null before connect and after close, and every
     * public method checks for that.
     */
    private BluetoothGatt mBluetoothGatt;

    public class LocalBinder extends Binder {
        public BluetoothLeService2 getService() {
            return BluetoothLeService2.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding drops the connection, so a client has to stay bound for the whole update.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Must return true before connect can work. It returns false when the system has no Bluetooth
     * manager or no adapter.
     */
    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = manager == null ? null : manager.getAdapter();
        return mBluetoothAdapter != null;
    }

    public boolean connect(String mac) {
        if (mBluetoothAdapter == null || mac == null) {
            return false;
        }
        // Closes any earlier connection first, so that only one is ever held and its callbacks
        // stop.
        close();
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mac);
        // With autoConnect false this makes a direct attempt. A true result only means the request
        // was made; the outcome arrives later as the connected or disconnected broadcast.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        return mBluetoothGatt != null;
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        // Gives an empty list before connect. Otherwise it returns what discovery found, which is
        // filled only after ACTION_GATT_SERVICES_DISCOVERED.
        return mBluetoothGatt == null ? Collections.<BluetoothGattService>emptyList() : mBluetoothGatt.getServices();
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothGatt == null) {
            return;
        }
        // This call only enables delivery on the phone's side. Writing the descriptor below is
        // what asks the peer to start sending.
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            // The write completes asynchronously and is reported by
            // ACTION_GATT_ON_DESCRIPTORWRITE. Android GATT runs one operation at a time, so the
            // next write should wait for that broadcast.
            mBluetoothGatt.writeDescriptor(descriptor);
        }
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (mBluetoothGatt == null || characteristic == null) {
            return false;
        }
        characteristic.setValue(value);
        // The default write type expects a response, so every write ends in onCharacteristicWrite
        // and an ACTION_WRITE_RESULT broadcast.
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        return mBluetoothGatt.writeCharacteristic(characteristic);
    }

    private void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    private void broadcast(String action, Intent extras) {
        // The intent that carries the extras is reused and given the action. setPackage keeps
        // delivery inside this app.
        Intent intent = extras == null ? new Intent() : extras;
        intent.setAction(PREFIX + action);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast("ACTION_GATT_CONNECTED", null);
                // Discovery starts on every connect. A failed discovery sends no broadcast at all.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A disconnect does not close the GATT object. It stays held until the next
                // connect or until unbind.
                broadcast("ACTION_GATT_DISCONNECTED", null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcast("ACTION_GATT_SERVICES_DISCOVERED", null);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Sent whatever the status is, so the receiver cannot tell a failed descriptor write
            // from a successful one.
            broadcast("ACTION_GATT_ON_DESCRIPTORWRITE", null);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The value bytes travel under the key PREFIX + "EXTRA_DATA".
            broadcast("ACTION_DATA_AVAILABLE", new Intent().putExtra(PREFIX + "EXTRA_DATA", characteristic.getValue()));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The int GATT status goes under a key spelled like the action itself, PREFIX +
            // "ACTION_WRITE_RESULT".
            broadcast("ACTION_WRITE_RESULT", new Intent().putExtra(PREFIX + "ACTION_WRITE_RESULT", status));
        }
    };
}
