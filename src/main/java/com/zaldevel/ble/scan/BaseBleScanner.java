/*
 * A scanner extends this base so the service can start and stop scanning without knowing which
 * implementation it holds.
 */
package com.zaldevel.ble.scan;

/**
 * A BLE scanner the service starts and stops.
 */
public abstract class BaseBleScanner {
    public abstract void onStartBleScan();

    public abstract void onStopBleScan();
}
