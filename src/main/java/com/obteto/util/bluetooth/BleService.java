/*
 * Bound service that creates one BleHelper when the service starts and hands it out through a
 * local binder. Clients in the same process call getHelper on the binder they receive after
 * binding.
 */
package com.obteto.util.bluetooth;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound service that owns the BLE helper; BleUtilComponent binds to it and takes the helper from
 * its binder.
 */
public class BleService extends Service {

    private BleHelper mBleHelper;
    private final LocalBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public BleHelper getHelper() {
            return mBleHelper;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before onBind, so the helper is already set when a client gets the binder.
        mBleHelper = new BleHelper(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
