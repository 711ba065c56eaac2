/*
 * Runs the health-data fetch as a loop over one ContentMessage, each pass picking a single request
 * from its state. Until that state reports deletion done, map throws PackageDataException and
 * retryWhen resubscribes at once, so the next step runs. The result is the gathered data records
 * serialized to JSON by Gson. A static flag rejects a second call while a fetch is active.
 */
package com.obteto.protocol.ble.c007.data;

import com.google.gson.Gson;
import com.obteto.core.util.RxUtils;
import com.obteto.protocol.ble.watch.PackageDataException;
import com.obteto.protocol.ble.c007.BleProtocolC007Impl;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

/**
 * 健康数据请求操作类
 */
public class DataManager {

    /**
     * Shared by all callers: set when the first step runs and cleared in doFinally.
     */
    private static boolean isRun = false;

    public static Single<String> reqData(final BleProtocolC007Impl bleProtocolC007, int style) {
        if (isRun) {
            return Single.error(new Throwable("Running"));
        }
        // Single.just captures one ContentMessage when the chain is assembled. Every retry
        // therefore sees the same object and the progress the previous step left in it.
        return Single.just(new ContentMessage(style))
                .flatMap(new Function<ContentMessage, SingleSource<ContentMessage>>() {
                    @Override
                    public SingleSource<ContentMessage> apply(ContentMessage content) throws Exception {
                        isRun = true;
                        // Steps are tested in order, so a pass runs only the earliest unfinished
                        // one. With a count of 3 and 2 directories held, only reqDirectoryContent
                        // runs.
                        if (content.getDirectoryCount() == 0) {// 1、获取文件的个数
                            return bleProtocolC007.reqDirectoryNumber(content);
                        } else if (content.isNeedReqDirectory()) {// 2、获取文件
                            return bleProtocolC007.reqDirectoryContent(content);
                        } else if (content.isNeedReqPackage()) {// 3、获取数据
                            return bleProtocolC007.reqContentData(content);
                        } else if (!content.isDelete()) {// 4、删除数据
                            return bleProtocolC007.reqDeleteDataByUtc(content);
                        }
                        // 无需处理
                        return null;
                    }
                }).map(new Function<ContentMessage, String>() {
                    @Override
                    public String apply(ContentMessage content) throws Exception {
                        // Throwing here is how the chain loops: retryWhen resubscribes for
                        // PackageDataException only.
                        if (!content.isDelete()) {// 尚未删除完成，重新执行以进行下一步
                            throw new PackageDataException();
                        }
                        return new Gson().toJson(content.getDatas());// 最终获得的健康数据
                    }
                }).retryWhen(new Function<Flowable<Throwable>, Publisher<Object>>() {
                    @Override
                    public Publisher<Object> apply(Flowable<Throwable> flowable) throws Exception {
                        return flowable.flatMap(new Function<Throwable, Publisher<?>>() {
                            @Override
                            public Publisher<?> apply(Throwable throwable) throws Exception {
                                if (throwable instanceof PackageDataException) {
                                    // A zero-delay timer resubscribes immediately; any other error
                                    // is passed on and ends the fetch.
                                    return Flowable.timer(0, TimeUnit.MILLISECONDS);
                                }
                                return Flowable.error(throwable);
                            }
                        });
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally fires on success, error and disposal, so a cancelled fetch
                        // does not leave later calls rejected with "Running".
                        isRun = false;
                    }
                }).compose(RxUtils.<String>bleSingleSchedulers());
    }
}
