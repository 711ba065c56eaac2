/*
 * Fetches one kind of stored data from the watch as JSON by driving a ContentMessage through a
 * step-by-step exchange. Each pass of the Single performs one step: count directories, read
 * directory content, fetch packages, then delete on the device. The map stage throws
 * PackageDataException until the delete step is done, and retryWhen then re-subscribes, so the
 * same message object advances one step per pass. Two static flags prevent overlapping runs and
 * count timeout retries, and both are reset in doFinally.
 */
package com.obteto.protocol.ble.c007;

import com.google.gson.Gson;
import com.obteto.core.util.LogUtils;
import com.obteto.core.util.RxUtils;
import com.obteto.protocol.ble.watch.PackageDataException;
import com.obteto.protocol.ble.c007.data.ContentMessage;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.reactivestreams.Publisher;

public class DataManager {

    /**
     * Set while a request chain is active so a second reqData fails at once instead of
     * interleaving with the first.
     */
    private static volatile boolean isRun;
    /**
     * Counts timeout retries for the current chain. Up to 5 are allowed, and the count is reset
     * when the chain ends.
     */
    private static volatile int sTimeOutTime;

    /**
     * synchronized makes checking and setting isRun one step, so two callers cannot both pass the
     * check.
     */
    public static synchronized Single<String> reqData(final BleProtocolC007Impl bleProtocolC007, final int dataStyle) {
        LogUtils.i("DataManager", "isRun:" + isRun);
        if (isRun) {
            return Single.error(new Throwable("Running"));
        }

        ContentMessage message = new ContentMessage(dataStyle);
        // isRun is set when the Single is built, not when it is subscribed. It is cleared only in
        // doFinally.
        isRun = true;
        return Single
                .just(message)
                .flatMap(new Function<ContentMessage, SingleSource<ContentMessage>>() {
                    @Override
                    public SingleSource<ContentMessage> apply(ContentMessage contentMessage) throws Exception {
                        if (!contentMessage.isHaveDirectory()) {
                            return Single.error(new Throwable("No Data"));
                        }
                        // Single.just holds this same message instance across retries, so the
                        // counts and flags set by each step decide which request the next pass
                        // sends.
                        if (contentMessage.getDirectoryCount() == 0) {
                            //Request directory number
                            return bleProtocolC007.reqDirectoryNumber(contentMessage);
                        } else if (contentMessage.isNeedReqDirectory()) {
                            //Request directory content
                            return bleProtocolC007.reqDirectoryContent(contentMessage);
                        } else if (contentMessage.isNeedReqPackage()) {
                            //Request data package
                            return bleProtocolC007.reqContentData(contentMessage);
                        } else if (!contentMessage.isDelete()) {
                            //Delete the received data on the device
                            return bleProtocolC007.reqDeleteDataByUtc(contentMessage);
                        } else {
                            return null;
                        }
                    }
                })
                .map(new Function<ContentMessage, String>() {
                    @Override
                    public String apply(ContentMessage contentMessage) throws Exception {
                        if (!contentMessage.isDelete()) {
                            // Throwing PackageDataException here drives the loop: retryWhen
                            // resubscribes at once, and the next pass performs the following step.
                            throw new PackageDataException();
                        }
                        return new Gson().toJson(contentMessage.getDatas());
                    }
                })
                .retryWhen(new Function<Flowable<Throwable>, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(Flowable<Throwable> throwableFlowable) throws Exception {
                        return throwableFlowable.flatMap(new Function<Throwable, Publisher<?>>() {
                            @Override
                            public Publisher<?> apply(Throwable throwable) throws Exception {
                                // A step exception retries immediately. A TimeoutException retries
                                // after 1 second, up to 5 times; the sixth timeout, like any other
                                // error, ends the chain with that error.
                                if (throwable instanceof PackageDataException) {
                                    return Flowable.timer(0L, TimeUnit.MILLISECONDS);
                                } else if (throwable instanceof TimeoutException && sTimeOutTime < 5) {
                                    sTimeOutTime += 1;
                                    return Flowable.timer(1000L, TimeUnit.MILLISECONDS);
                                }
                                return Flowable.error(throwable);
                            }
                        });
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Clearing both flags on success, error or dispose lets the next reqData
                        // start fresh.
                        isRun = false;
                        sTimeOutTime = 0;
                    }
                })
                .compose(RxUtils.bleSingleSchedulers());
    }
}
