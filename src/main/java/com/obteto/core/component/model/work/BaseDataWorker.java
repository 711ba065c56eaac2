/*
 * WorkManager worker that pulls one type of data from a device over the BLE protocol service and
 * hands it to a subclass to store. createWork first runs filterReqDeviceData; if that passes, it
 * requests package data for getReqDeviceDataType and passes the string to saveDeviceData on the io
 * scheduler. A false result, or a DataRetryException thrown directly, starts a fresh request at
 * once, repeating until saving returns true. Then a local "SyncOver" broadcast carries the type,
 * and the worker succeeds. Any other error fails the work.
 */
package com.obteto.core.component.model.work;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ListenableWorker;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import com.obteto.core.KernelHelper;
import com.obteto.core.util.LogUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public abstract class BaseDataWorker extends RxWorker {
    public BaseDataWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }
    /**
     * This type code is sent with reqPackageData and echoed as the broadcast's "type" extra.
     */
    protected abstract int getReqDeviceDataType();

    protected abstract String getModelTag();

    /**
     * Return true when the batch is complete; return false to make the worker fetch the next
     * batch.
     */
    protected abstract boolean saveDeviceData(String data) throws DataRetryException;

    private Single<ListenableWorker.Result> reqPackageData() {
        // Placing the device call inside flatMap makes each resubscription by retryWhen issue a
        // new request instead of reusing the first result.
        return Single.just(1).flatMap(new Function<Integer, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(Integer integer) throws Exception {
                return KernelHelper.getInstance().getBleProtocolComponentService().reqPackageData(getReqDeviceDataType());
            }
        }).observeOn(Schedulers.io()).map(new Function<String, ListenableWorker.Result>() {
            @Override
            public ListenableWorker.Result apply(String s) throws Exception {
                LogUtils.d("PMPDWorkManager", getModelTag() + s);
                boolean isNext = saveDeviceData(s);
                if (!isNext) {
                    // This is caught by createWork's retryWhen, which requests again with no delay
                    // and no cap on the number of rounds.
                    throw new DataRetryException();
                }
                // Sent only after a round whose save returned true, so listeners hear once per
                // completed sync.
                Intent intent = new Intent("com.obteto.model.SyncOver");
                intent.putExtra("type", getReqDeviceDataType());
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                return ListenableWorker.Result.success();
            }
        });
    }

    @NonNull
    @Override
    public Single<ListenableWorker.Result> createWork() {
        // When the filter rejects, the worker reports success without contacting the device.
        if (!filterReqDeviceData()) {
            return Single.just(ListenableWorker.Result.success());
        }
        return reqPackageData().retryWhen(new Function<Flowable<Throwable>, Publisher<?>>() {
            @Override
            public Publisher<?> apply(Flowable<Throwable> throwableFlowable) throws Exception {
                return throwableFlowable.flatMap(new Function<Throwable, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(Throwable throwable) throws Exception {
                        if (throwable instanceof DataRetryException) {
                            // A zero-delay timer emits once, and that emission tells retryWhen to
                            // resubscribe right away.
                            return Flowable.timer(0, TimeUnit.MILLISECONDS);
                        } else {
                            // Any other throwable ends the stream, so the returned Single fails
                            // with it.
                            return Flowable.error(throwable);
                        }
                    }
                });
            }
        });
    }

    /**
     * 过滤不想后台拉取数据的条件
     */
    protected boolean filterReqDeviceData() {
        LogUtils.d("定时请求"+getModelTag()+"数据开始:"+ KernelHelper.getTagId());
        // Fetching goes ahead only when the tag id is positive; for example 0 or -1 skips the
        // round.
        return KernelHelper.getTagId() > 0;
    }
}
