/*
 * Wraps a scanner-compat result so that SDK callers never import the library's type. Each getter
 * forwards to the wrapped result on every call, so nothing is cached.
 */
package com.zaldevel.ble.scan.no.nordicsemi.scanner;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.support.v18.scanner.ScanRecord;

/**
 * One scanned device as the SDK sees it, over a result of Nordic's scanner-compat library.
 */
public class ScanResult {

    /**
     * Public and final, so callers can still reach the library's own result for anything the
     * getters do not forward.
     */
    public final no.nordicsemi.android.support.v18.scanner.ScanResult result;

    public ScanResult(no.nordicsemi.android.support.v18.scanner.ScanResult result) {
        this.result = result;
    }

    public BluetoothDevice getDevice() {
        return result.getDevice();
    }

    public int getRssi() {
        return result.getRssi();
    }

    public ScanRecord getScanRecord() {
        return result.getScanRecord();
    }
}
