/*
 * Subscribes to a String Single and discards both its result and any error.
 */
package com.obteto.protocol.ble.ota.c007;

import io.reactivex.observers.DisposableSingleObserver;

public class OTASingleObserver extends DisposableSingleObserver<String> {
    @Override
    public void onSuccess(String s) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
