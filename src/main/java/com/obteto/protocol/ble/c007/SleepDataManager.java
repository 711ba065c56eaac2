/*
 * Reads sleep records from the watch and returns them as JSON segments labelled wake, light sleep
 * or deep sleep. reqData steps a new SleepContentMessage through three steps: directory count,
 * directory content, then delete on the device. A PackageDataException after each step makes
 * retryWhen run the next step. Once the delete is done, the record times are shifted by the local
 * zone offset and split by getSleepDataByWakeTime around the wake pieces of each record. Static
 * flags block overlapping runs and count timeout retries.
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

public class SleepDataManager {
    //Get up
    private static final int WAKE = 0;
    //Light sleep
    private static final int LIGHT_SLEEP = 1;
    //Deep sleep
    private static final int DEEP_SLEEP = 2;
    //Rapid eye movement sleep
    private static final int RAPID_EYE_MOVE = 3;

    /**
     * Unlike in DataManager, reqData is not synchronized and this flag is only set once the chain
     * is subscribed, inside flatMap.
     */
    private static volatile boolean isRun;
    private static volatile int sTimeOutTime;

    public static Single<String> reqData(final BleProtocolC007Impl bleProtocolC007) {
        // Fails at once with an error while another sleep request is active.
        if (isRun) {
            return Single.error(new Throwable("正在请求睡眠数据"));
        }
        return Single
                .just(new SleepContentMessage())
                .flatMap(new Function<SleepContentMessage, SingleSource<SleepContentMessage>>() {
                    @Override
                    public SingleSource<SleepContentMessage> apply(SleepContentMessage sleepContentMessage) throws Exception {
                        isRun = true;
                        // There is no package step here. Each record's data comes with the
                        // directory content, so after the directory is read the only step left is
                        // the delete.
                        if (sleepContentMessage.getDirectoryCount() == 0) {
                            //Request directory number
                            return bleProtocolC007.reqDirectoryNumber(sleepContentMessage);
                        } else if (sleepContentMessage.isNeedReqDirectory()) {
                            //Request directory content
                            return bleProtocolC007.reqDirectoryContent(sleepContentMessage);
                        } else if (!sleepContentMessage.isDelete()) {
                            //Delete the received data on the device
                            return bleProtocolC007.reqDeleteDataByUtc(sleepContentMessage);
                        } else {
                            return null;
                        }
                    }
                })
                .map(new Function<SleepContentMessage, String>() {
                    @Override
                    public String apply(SleepContentMessage sleepContentMessage) throws Exception {
                        if (!sleepContentMessage.isDelete()) {
                            throw new PackageDataException();
                        }
                        //Shift the times by the local time zone offset
                        // Example: in UTC+8 getTimezoneOffset returns -480, so 28800 seconds are
                        // subtracted; the full offset in minutes is used, so
                        // a +5:30 zone shifts by 5 hours and 30 minutes.
                        int startTimeOffHours = -((new Date()).getTimezoneOffset()) * 60;

                        // Times are in seconds at this point and are multiplied by 1000 in
                        // getSleepDataByWakeTime. The shift is applied once, after the delete
                        // step, so it is not repeated across retries.
                        for (int i = 0, length = sleepContentMessage.getSleepModels().size(); i < length; i++) {
                            sleepContentMessage.getSleepModels().get(i).setStartTime(sleepContentMessage.getSleepModels().get(i).getStartTime() - startTimeOffHours);
                            sleepContentMessage.getSleepModels().get(i).setEndTime(sleepContentMessage.getSleepModels().get(i).getEndTime() - startTimeOffHours);
                        }


                        List<SleepDataModel> models = getSleepDataByWakeTime(sleepContentMessage.getSleepModels());
                        return new Gson().toJson(models);
                    }
                })
                .retryWhen(new Function<Flowable<Throwable>, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(Flowable<Throwable> throwableFlowable) throws Exception {
                        return throwableFlowable.flatMap(new Function<Throwable, Publisher<?>>() {
                            @Override
                            public Publisher<?> apply(Throwable throwable) throws Exception {
                                // Uses the same retry policy as DataManager: step exceptions retry
                                // at once, and timeouts retry up to 5 times, 1 second apart.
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
                        // Resets both flags in every outcome so a later reqData can run.
                        isRun = false;
                        sTimeOutTime = 0;
                    }
                })
                .compose(RxUtils.bleSingleSchedulers());
    }

    /**
     * Turns each record into consecutive segments in milliseconds, with pieces treated as wake
     * periods in the order given. For a record from 1000 to 5000 with pieces 2000–2500, 3000–3200
     * and 4000–4100, it yields: light 1000–2000, wake 2000–2500, deep 2500–3000, wake 3000–3200,
     * light 3200–4000, wake 4000–4100, and light 4100–5000. Each value is multiplied by 1000.
     */
    public static List<SleepDataModel> getSleepDataByWakeTime(List<SleepModel> models) {
        List<SleepDataModel> sleepDataList = new ArrayList<>();
        SleepModel sleepModel;
        for (SleepModel model : models) {
            sleepModel = model;
            List<SleepPieceModel> pieceModels = sleepModel.getSleepPieceModels();
            if (pieceModels == null || pieceModels.size() <= 0) {
                // A record with no pieces becomes a single light-sleep segment covering the whole
                // record.
                sleepDataList.add(new SleepDataModel(model.getStartTime() * 1000L, model.getEndTime() * 1000L, LIGHT_SLEEP));
            } else {
                int size = pieceModels.size();
                for (int i = 0; i < size; i++) {
                    // With exactly one piece the record splits into three segments: sleep, wake,
                    // sleep.
                    if (size == 1) {
                        //A single wake piece
                        // Sleep from the record start to the wake start
                        sleepDataList.add(new SleepDataModel(model.getStartTime() * 1000L, pieceModels.get(i).getStartTime() * 1000L, LIGHT_SLEEP));
                        // Awake from the wake start to the wake end
                        sleepDataList.add(new SleepDataModel(pieceModels.get(i).getStartTime() * 1000L, pieceModels.get(i).getEndTime() * 1000L, WAKE));
                        //Sleep from the wake end to the record end
                        sleepDataList.add(new SleepDataModel(pieceModels.get(i).getEndTime() * 1000L, model.getEndTime() * 1000L, LIGHT_SLEEP));
                    } else if (i == 0) {
                        //First of several wake pieces: add a sleep and a wake
                        // Sleep from the record start
                        sleepDataList.add(new SleepDataModel(model.getStartTime() * 1000L, pieceModels.get(i).getStartTime() * 1000L, LIGHT_SLEEP));
                        //Awake
                        sleepDataList.add(new SleepDataModel(pieceModels.get(i).getStartTime() * 1000L, pieceModels.get(i).getEndTime() * 1000L, WAKE));
                    } else if (size - 1 == i) {
                        //  Last of several wake pieces: add a sleep, a wake and the closing sleep
                        // Sleep from the end of the previous wake
                        sleepDataList.add(new SleepDataModel(pieceModels.get(i - 1).getEndTime() * 1000L, pieceModels.get(i).getStartTime() * 1000L, LIGHT_SLEEP));
                        // Awake
                        sleepDataList.add(new SleepDataModel(pieceModels.get(i).getStartTime() * 1000L, pieceModels.get(i).getEndTime() * 1000L, WAKE));
                        //Sleep from the wake end to the record end
                        sleepDataList.add(new SleepDataModel(pieceModels.get(i).getEndTime() * 1000L, model.getEndTime() * 1000L, LIGHT_SLEEP));
                    } else {
                        // Middle wake piece: add a sleep and a wake
                        //  Deep sleep from the end of the previous wake
                        sleepDataList.add(new SleepDataModel(pieceModels.get(i - 1).getEndTime() * 1000L, pieceModels.get(i).getStartTime() * 1000L, DEEP_SLEEP));
                        //Awake
                        sleepDataList.add(new SleepDataModel(pieceModels.get(i).getStartTime() * 1000L, pieceModels.get(i).getEndTime() * 1000L, WAKE));
                    }
                }
            }
        }
        // An empty input list gives an empty list, which Gson writes as "[]".
        return sleepDataList;
    }
}
