// Stand-in for com.yc.pedometer.sdk.BLEServiceOperate (the S2Pro/S8 watch maker's SDK, not served by any
// registry): starts the SDK's BLE service and connects it to the stand-in band (StandInBand); connecting
// and disconnecting are reported through the ICallback the adapters register.
package com.yc.pedometer.sdk;

import android.content.Context;

import com.yc.server.yc_sdk.common.UpdateManager;

public class BLEServiceOperate {

    /** ServiceStatusCallback status: the BLE service is connected. */
    static final int SERVICE_CONNECTED = 39;

    private static BLEServiceOperate sInstance;
    private final BluetoothLeService mBleService;

    private BLEServiceOperate(Context context) {
        mBleService = new BluetoothLeService(context);
    }

    /** One service a process (a new application gets a new one; a link does not outlive its app). */
    public static synchronized BLEServiceOperate getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (sInstance == null || sInstance.mBleService.getContext() != application) {
            UpdateManager.mContext = application;
            StandInBand.get().connected = false;
            sInstance = new BLEServiceOperate(application);
        }
        return sInstance;
    }

    static synchronized BluetoothLeService service() {
        return sInstance == null ? null : sInstance.mBleService;
    }

    public void setServiceStatusCallback(final ServiceStatusCallback callback) {
        mBleService.post(new Runnable() {
            @Override
            public void run() {
                callback.OnServiceStatuslt(SERVICE_CONNECTED);
            }
        });
    }

    public BluetoothLeService getBleService() {
        return mBleService;
    }

    public void connect(String mac) {
        mBleService.connect(mac);
    }

    public void disConnect() {
        mBleService.disconnect();
    }

    public void unBindService() {
        mBleService.disconnect();
    }
}
