/*
 * Scans for all BLE devices through the Nordic scanner-compat library in low-latency mode, with
 * results delivered about once a second. Each result reaches SimpleScanCallback twice: once as
 * device, RSSI and raw advertisement bytes, and again inside a list of the SDK's own ScanResult.
 * The scanning flag makes start and stop no-ops when repeated; it is cleared on failure, and the
 * failure is reported through onBleScanStop.
 */
package com.zaldevel.ble.scan;

import android.content.Context;

import com.zaldevel.ble.scan.no.nordicsemi.scanner.ScanResult;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * Scans through Nordic's scanner-compat library, reporting the advertisements in batches.
 */
public class NordicsemiBleScanner extends BaseBleScanner {

    /**
     * A non-zero report delay makes the library deliver results through onBatchScanResults rather
     * than onScanResult.
     */
    public static final long REPORT_DELAY_MS = 1000;

    public final Context context;
    public final SimpleScanCallback callback;
    /**
     * Set only after startScan returns without throwing; cleared by onStopBleScan and by
     * onScanFailed.
     */
    public boolean scanning;

    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, no.nordicsemi.android.support.v18.scanner.ScanResult result) {
            // A missing scan record passes null bytes instead of failing.
            callback.onBleScan(result.getDevice(), result.getRssi(),
                    result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
            List<ScanResult> list = new ArrayList<>();
            list.add(new ScanResult(result));
            // A single result is also sent as a one-element list, so list consumers get the same
            // shape as for batches.
            callback.onBleScan(list);
        }

        @Override
        public void onBatchScanResults(List<no.nordicsemi.android.support.v18.scanner.ScanResult> results) {
            List<ScanResult> list = new ArrayList<>();
            for (no.nordicsemi.android.support.v18.scanner.ScanResult result : results) {
                callback.onBleScan(result.getDevice(), result.getRssi(),
                        result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
                list.add(new ScanResult(result));
            }
            // The list goes out once per batch, after every device in it has been reported on its
            // own; an empty batch still sends an empty list.
            callback.onBleScan(list);
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Clearing the flag lets the next onStartBleScan try again.
            scanning = false;
            callback.onBleScanStop(MyBleScanState.fromErrorCode(errorCode));
        }
    };

    public NordicsemiBleScanner(Context context, SimpleScanCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onStartBleScan() {
        // A second start while scanning does nothing, so the callback is never registered twice.
        if (scanning) {
            return;
        }
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(REPORT_DELAY_MS)
                .setUseHardwareBatchingIfSupported(false)
                .build();
        try {
            // A null filter list matches every device, so any filtering is left to
            // SimpleScanCallback.
            BluetoothLeScannerCompat.getScanner().startScan(null, settings, scanCallback);
            scanning = true;
        } catch (Exception e) {
            // Any exception from starting is reported as an internal error, and the flag stays
            // false so a later start can retry.
            callback.onBleScanStop(MyBleScanState.SCAN_FAILED_INTERNAL_ERROR);
        }
    }

    @Override
    public void onStopBleScan() {
        if (!scanning) {
            return;
        }
        // The flag is cleared before stopScan, so a stop that throws still leaves the scanner
        // ready to start again.
        scanning = false;
        try {
            BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
