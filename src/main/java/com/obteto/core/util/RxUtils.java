/*
 * Reusable transformers for compose, each moving the subscription to a worker thread and
 * delivering results on the Android main thread. singleSchedulers and observableSchedulers use the
 * io pool. bleSingleSchedulers subscribes on the looper from BleSchedulers, so every BLE Single
 * starts on that single thread, in the order the Singles are subscribed.
 */
package com.obteto.core.util;

import com.obteto.core.util.ble.BleSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for the SDK's streams: work on a background thread, results on the main
 * thread. BLE requests are started one after another on the BLE thread.
 */
public class RxUtils {

    public static <T> SingleTransformer<T, T> singleSchedulers() {
        return new SingleTransformer<T, T>() {
            @Override
            public SingleSource<T> apply(Single<T> upstream) {
                // subscribeOn puts the subscription and the upstream work on io, while observeOn
                // moves only the emissions to the main thread. A subscriber therefore never gets
                // the result on its calling thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> observableSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> SingleTransformer<T, T> bleSingleSchedulers() {
        return new SingleTransformer<T, T>() {
            @Override
            public SingleSource<T> apply(Single<T> upstream) {
                // Every BLE Single shares this one looper, so a long blocking step in one of them
                // delays the start of the next.
                return upstream.subscribeOn(AndroidSchedulers.from(BleSchedulers.getLooper()))
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
