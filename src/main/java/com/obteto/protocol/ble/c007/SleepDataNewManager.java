/*
 * Fetches sleep records from a C007 device as a JSON string through an RxJava chain that loops
 * over one SleepContentMessage. On each pass the flatMap step picks the next request from the
 * message's fields (directory count, then directory content, then delete by UTC). The map step
 * then either converts the finished data or throws PackageDataException to force another pass.
 * retryWhen turns that exception into an immediate resubscribe and allows up to five
 * TimeoutException retries one second apart; any other error ends the chain. The two static flags
 * are shared by all callers and are reset in doFinally.
 */
package com.obteto.protocol.ble.c007;

import com.google.gson.Gson;
import com.obteto.core.util.RxUtils;
import com.obteto.protocol.ble.watch.PackageDataException;
import com.obteto.protocol.ble.model.h001.SleepContentMessage;
import com.obteto.protocol.ble.model.h001.SleepDataModel;
import com.obteto.protocol.ble.model.h001.SleepModel;
import com.obteto.protocol.ble.model.h001.SleepPieceModel;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.reactivestreams.Publisher;

/**
 * 睡眠数据请求
 * 同一时间只允许一个睡眠数据请求，正在请求时再次请求会直接返回错误
 */
public class SleepDataNewManager {

    // 是否在运行
    private static volatile boolean isRun = false;
    // 睡眠请求超时的次数
    private static volatile int sTimeOutTime = 0;

    /**
     * Returns an error Single at once while a previous request is marked running. isRun is only
     * set once the chain is subscribed and reaches flatMap, and it is cleared in doFinally when
     * the chain ends.
     */
    public static Single<String> reqData(final BleProtocolC007Impl bleProtocolC007) {
        if (isRun) {
            return Single.error(new Throwable("正在请求睡眠数据"));
        }
        // Single.just holds this one message instance, so every retry re-emits the same object,
        // and the branch chosen in flatMap follows whatever state it carries by then.
        return Single.just(new SleepContentMessage()
                )
                .flatMap(new Function<SleepContentMessage, SingleSource<SleepContentMessage>>() {
                    @Override
                    public SingleSource<SleepContentMessage> apply(SleepContentMessage sleepContentMessage) throws Exception {
                        isRun = true;
                        // With a directory count of zero the count is requested; with a nonzero
                        // count, directory content is requested while isNeedReqDirectory is true,
                        // and otherwise the delete request is sent if the message is not yet
                        // marked deleted.
                        if (sleepContentMessage.getDirectoryCount() == 0) {
                            // 请求目录数量
                            return bleProtocolC007.reqDirectoryNumber(sleepContentMessage);
                        } else {
                            if (sleepContentMessage.isNeedReqDirectory()) {
                                // 请求具体的目录信息
                                return bleProtocolC007.reqDirectoryContentNew(sleepContentMessage);
                            } else {
                                // 删除目录信息
                                if (!sleepContentMessage.isDelete()) {
                                    return bleProtocolC007.reqDeleteDataByUtc(sleepContentMessage);
                                }
                            }
                        }
                        return null;
                    }
                })
                .map(new Function<SleepContentMessage, String>() {
                    @Override
                    public String apply(SleepContentMessage sleepContentMessage) throws Exception {
                        // Only a message marked deleted is converted; otherwise
                        // PackageDataException is thrown so that retryWhen resubscribes and
                        // flatMap sends the next request.
                        if (sleepContentMessage.isDelete()) {
                            // 校正时区(单位为秒)
                            int timezoneOffset = -new Date().getTimezoneOffset() * 60;
                            // The shift is applied in place on the message's own models.
                            for (int i = 0, size = sleepContentMessage.getSleepModels().size(); i < size; i++) {
                                sleepContentMessage.getSleepModels().get(i).setStartTime(sleepContentMessage.getSleepModels().get(i)
                                        .getStartTime() - timezoneOffset);
                                sleepContentMessage.getSleepModels().get(i).setEndTime(sleepContentMessage.getSleepModels().get(i)
                                        .getEndTime() - timezoneOffset);
                            }
                            List<SleepDataModel> models = new ArrayList<>();
                            for (SleepModel sleepModel : sleepContentMessage.getSleepModels()) {
                                // Pieces are laid end to end from the record's start in
                                // milliseconds. A start of 1000 s with pieces of 600 s and 300 s
                                // gives entries spanning 1000000 to 1600000 and 1600000 to
                                // 1900000, each tagged with its piece's status. The record's end
                                // time is not used here.
                                long start = sleepModel.getStartTime() * 1000;
                                for (SleepPieceModel sleepPieceModel : sleepModel.getSleepPieceModels()) {
                                    long end = start + sleepPieceModel.getSleepTime() * 1000;
                                    models.add(new SleepDataModel(start, end, sleepPieceModel.getSleepStatus()));
                                    start = end;
                                }
                            }
                            // The flat list of SleepDataModel entries is serialized to a JSON
                            // array, which becomes the Single's value.
                            return new Gson().toJson(models);
                        } else {
                            throw new PackageDataException();
                        }
                    }
                })
                .retryWhen(new Function<Flowable<Throwable>, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(Flowable<Throwable> throwableFlowable) throws Exception {
                        return throwableFlowable.flatMap(new Function<Throwable, Publisher<?>>() {
                            @Override
                            public Publisher<?> apply(Throwable throwable) throws Exception {
                                // PackageDataException is the loop signal: it resubscribes with no
                                // delay and no limit.
                                if (throwable instanceof PackageDataException) {
                                    return Flowable.timer(0L, TimeUnit.MILLISECONDS);
                                } else if (throwable instanceof TimeoutException) {
                                    // Timeouts are retried at most five times, one second apart,
                                    // counted in the static sTimeOutTime across passes. The sixth
                                    // timeout, and any other error, passes to the subscriber.
                                    if (sTimeOutTime < 5) {
                                        sTimeOutTime++;
                                        return Flowable.timer(1000L, TimeUnit.MILLISECONDS);
                                    }
                                }
                                return Flowable.error(throwable);
                            }
                        });
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on success, error or disposal, so the busy flag and the timeout
                        // count are reset for the next call.
                        isRun = false;
                        sTimeOutTime = 0;
                    }
                })
                .compose(RxUtils.<String>bleSingleSchedulers());
    }

}
