/*
 * Adapts a BleListener to an RxJava ObservableEmitter. Packet checks go to the service's callback,
 * a success pushes the service's converted result downstream through onNext, and a failure ends
 * the stream with an error. The service and emitter come from the constructor, and this class
 * never completes the emitter itself.
 */
package com.obteto.protocol.ble.listener;

import com.obteto.core.component.util.ble.BleListener;

import io.reactivex.ObservableEmitter;

import java.util.UUID;

public class ObservableBleListener<T> implements BleListener {

    private BleListenerService<T> mService;
    private ObservableEmitter<T> mObservableEmitter;

    public ObservableBleListener(BleListenerService<T> service, ObservableEmitter<T> observableEmitter) {
        this.mService = service;
        this.mObservableEmitter = observableEmitter;
    }

    @Override
    public boolean success(byte[] data) {
        return true;
    }

    @Override
    public boolean callback(byte[] data, int instructions) {
        return mService.callback(data, instructions);
    }

    @Override
    public void onSuccess(byte[] data) {
        mObservableEmitter.onNext(mService.onSuccess(data));
    }

    @Override
    public void onFail(byte[] data) {
        // The failing bytes are dropped, so subscribers see only a generic message and cannot
        // inspect the device's reply.
        mObservableEmitter.onError(new Throwable("Fail"));
    }

    @Override
    public boolean answerWriteSuccess() {
        return false;
    }

    @Override
    public boolean isCallbackCharacteristic(UUID characteristicUUID) {
        return true;
    }

}
