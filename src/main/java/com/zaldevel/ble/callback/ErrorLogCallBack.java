/*
 * Receives the BLE service's trace as three streams: step messages, errors and ends of phases.
 */
package com.zaldevel.ble.callback;

/** Diagnostic trace of the BLE service: steps, errors, and the end of a phase. */
public interface ErrorLogCallBack {
    void onResult(String result);

    void onError(String error);

    void onModelFinish(String model);
}
