/*
 * Works like BleWriteListener but completes an RxJava SingleEmitter: on success it emits the
 * service's decoded result, and on failure it emits a generic Throwable.
 */
package com.obteto.protocol.ble.api;

import com.obteto.protocol.ble.BaseBleWriteListener;

import io.reactivex.SingleEmitter;

public class SingleBleWriteListener<T> extends BaseBleWriteListener {
    private BleApiService<T> mService;
    private SingleEmitter<T> mSingleEmitter;

    public SingleBleWriteListener(BleApiService<T> service, SingleEmitter<T> singleEmitter) {
        // Settings are taken from the service once at construction, as in the callback-based
        // listener.
        super(service.answer(), service.make(), service.getFlow(), service.sendChannel(), service.callbackChannel());
        mService = service;
        mSingleEmitter = singleEmitter;
    }

    @Override
    public boolean callback(byte[] response) {
        return mService.callback(response, getFlow());
    }

    @Override
    public boolean success(byte[] response) {
        return mService.success(response, getFlow());
    }

    @Override
    public void onSuccess(byte[] response) {
        // The decoded value goes straight to onSuccess, so a null from the service's onSuccess
        // would not be emitted as a value by RxJava.
        mSingleEmitter.onSuccess(mService.onSuccess(response));
    }

    @Override
    public void onFail(byte[] response) {
        // The response is discarded, so subscribers see only the message Fail.
        mSingleEmitter.onError(new Throwable("Fail"));
    }
}
