/*
 * Observer for Singles whose result is ignored. Success does nothing and errors are only logged,
 * so an error never reaches RxJava as an unhandled error.
 */
package com.obteto.core.util;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * Subscribes to a request whose answer nobody waits for (uploads, fire-and-forget commands).
 */
public class NoAnswerSingleObserver<T> extends DisposableSingleObserver<T> {

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("NoAnswerSingleObserver", e.getMessage());
    }
}
