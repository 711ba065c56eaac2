/*
 * Scanners report through these three calls. The batch overload receives wrapped results, so
 * implementers see the library's data only through ScanResult, while the single-advertisement
 * overload receives the platform device, the RSSI and the raw record bytes.
 */
package com.zaldevel.ble.scan;

import android.bluetooth.BluetoothDevice;

import com.zaldevel.ble.scan.no.nordicsemi.scanner.ScanResult;

import java.util.List;

/**
 * What a scanner reports: the devices seen since the last report, each single advertisement, and
 * a scan that failed.
 */
public interface SimpleScanCallback {
    void onBleScan(List<ScanResult> result);

    void onBleScan(BluetoothDevice device, int rssi, byte[] scanRecord);

    void onBleScanStop(MyBleScanState state);
}
