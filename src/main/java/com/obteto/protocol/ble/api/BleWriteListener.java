/*
 * Adapts a BleApiService to BaseBleWriteListener and sends decoded results or failures to a
 * BleCallback.
 */
package com.obteto.protocol.ble.api;

import com.obteto.core.component.protocol.ble.BleCallback;
import com.obteto.protocol.ble.BaseBleWriteListener;

public class BleWriteListener<T> extends BaseBleWriteListener {

    private BleApiService<T> mService;
    private BleCallback<T> mCallback;

    public BleWriteListener(BleApiService<T> service, BleCallback<T> callback) {
        // The service's settings are read once, in this order, when the listener is built.
        super(service.answer(), service.make(), service.getFlow(), service.sendChannel(), service.callbackChannel());
        mService = service;
        mCallback = callback;
    }

    @Override
    public boolean callback(byte[] response) {
        // Both matching checks get the flow byte held by the base listener, not a fresh value from
        // the service.
        return mService.callback(response, getFlow());
    }

    @Override
    public boolean success(byte[] response) {
        return mService.success(response, getFlow());
    }

    @Override
    public void onSuccess(byte[] response) {
        mCallback.onSuccess(mService.onSuccess(response));
    }

    @Override
    public void onFail(byte[] response) {
        // Any failure is reported as code 10001, and the response bytes are not passed on.
        mCallback.onError(10001);
    }
}
