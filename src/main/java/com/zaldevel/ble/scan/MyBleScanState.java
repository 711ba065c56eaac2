/*
 * Names the scanner's failure codes so a stop can report why scanning ended.
 */
package com.zaldevel.ble.scan;

/**
 * Why a scan stopped without results: the failure codes of the scanner.
 */
public enum MyBleScanState {
    SCAN_FAILED_ALREADY_STARTED,
    SCAN_FAILED_APPLICATION_REGISTRATION_FAILED,
    SCAN_FAILED_INTERNAL_ERROR,
    SCAN_FAILED_FEATURE_UNSUPPORTED,
    SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES,
    SCAN_FAILED_SCANNING_TOO_FREQUENTLY,
    UNKNOWN;

    public static MyBleScanState fromErrorCode(int errorCode) {
        MyBleScanState[] states = values();
        // Codes 1 to 6 map in declaration order, so 2 gives
        // SCAN_FAILED_APPLICATION_REGISTRATION_FAILED. Code 0, negative codes and codes from 7 up
        // give UNKNOWN.
        return errorCode >= 1 && errorCode < states.length ? states[errorCode - 1] : UNKNOWN;
    }
}
