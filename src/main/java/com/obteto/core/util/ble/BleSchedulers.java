/*
 * Lazily starts one shared background looper thread and hands its Looper to every caller; once
 * started, the thread is never quit here.
 */
package com.obteto.core.util.ble;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * The one thread on which BLE work runs, so that GATT operations and their queue stay in order.
 */
public class BleSchedulers {

    private static HandlerThread sThread;

    public static synchronized Looper getLooper() {
        if (sThread == null) {
            sThread = new HandlerThread("BleSchedulers");
            sThread.start();
        }
        return sThread.getLooper();
    }
}
