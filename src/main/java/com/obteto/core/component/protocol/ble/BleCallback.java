/*
 * Callback for asynchronous BLE results: onSuccess carries the value, onError an integer code.
 */
package com.obteto.core.component.protocol.ble;

public interface BleCallback<T> {
    void onSuccess(T t);
    void onError(int errorCode);
}
