/*
 * Downloads recorded scene sessions from the device through BleProtocolC007Impl and turns them
 * into sport, climb or swim models returned as one JSON string. reqData drives a multi-step
 * exchange on a single SceneContentMessage: the directory count, then the directory content, then
 * the content packages, then the delete by timestamp. Flags on the message pick the step for each
 * pass, and the chain resubscribes after every pass that leaves the message unfinished. Once the
 * delete step is done, the style picks a converter that slices the flat record list per directory
 * entry. The converter folds each slice into totals, extremes and six-record average points and
 * shifts start times from local to UTC. Two static volatile fields, a running flag and a timeout
 * counter, are shared by every call and reset when the chain ends.
 */
package com.obteto.protocol.ble.c007;

import com.google.gson.Gson;
import com.obteto.core.util.LogUtils;
import com.obteto.core.util.RxUtils;
import com.obteto.protocol.ble.watch.PackageDataException;
import com.obteto.protocol.ble.model.h001.ClimbModel;
import com.obteto.protocol.ble.model.h001.HeartRateModel;
import com.obteto.protocol.ble.model.h001.SceneContentMessage;
import com.obteto.protocol.ble.model.h001.SceneDataModel;
import com.obteto.protocol.ble.model.h001.SceneDataMsg;
import com.obteto.protocol.ble.model.h001.SportModel;
import com.obteto.protocol.ble.model.h001.StrokeRateModel;
import com.obteto.protocol.ble.model.h001.SwimModel;
import com.obteto.protocol.ble.model.h001.TrackModel;
import com.obteto.protocol.ble.model.h001.climb.SeaAltitudeAveragePoint;
import com.obteto.protocol.ble.model.h001.run.SpeedAveragePoint;
import com.obteto.protocol.ble.model.h001.run.StrideAveragePoint;
import com.obteto.protocol.ble.model.h001.run.StrideFrequencyAveragePoint;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.reactivestreams.Publisher;

/**
 * Holds only static members, so the running flag and timeout counter below are shared by every
 * caller in the process and no instance is ever needed.
 */
public class SceneDataManager {

    /**
     * Bucket size for the point lists built by the new converters. Records left over after the
     * last full bucket of six never produce a point, so 14 records give two points and the last
     * two are dropped.
     */
    private static final int ONE_TIMES = 6;//每多少条数据取一个平均点
    /**
     * True from the moment the chain starts running until doFinally clears it. While it is set,
     * reqData answers with an error whose message is isRunning instead of starting a second
     * exchange.
     */
    private volatile static boolean isRun = false;
    /**
     * Counts timeout retries across every step of one run, not per step. Once it reaches five, the
     * next TimeoutException ends the chain; doFinally sets it back to zero.
     */
    private volatile static int sTimeOutTime = 0;


    /**
     * Returns a Single that emits the finished message as JSON. It fails with the first error that
     * is neither the unfinished-step signal nor one of the first five timeouts. The style is
     * stored on the message and later selects the converter; any style outside 3, 4, 5, 19, 20 and
     * 21 still runs the whole exchange but gets no converted list.
     */
    public static Single<String> reqData(final BleProtocolC007Impl bleProtocolC007,int style) {
        // Checked when reqData is called, while the flag itself is set only once the returned
        // Single is subscribed, so the guard covers requests made while a subscribed chain is
        // still running.
        if (isRun) {
            return Single.error(new Throwable("isRunning"));
        }

        // Single.just keeps this one message instance, so every retry resubscribes to the same
        // object. Whatever the protocol calls have stored on it therefore carries the exchange
        // forward instead of starting over.
        return Single.just(new SceneContentMessage(style))
                .flatMap(new Function<SceneContentMessage, SingleSource<SceneContentMessage>>() {
                    @Override
                    public SingleSource<SceneContentMessage> apply(SceneContentMessage sceneContentMessage) throws Exception {
                        // Set on subscription rather than in reqData so the flag tracks a chain
                        // that is really running. doFinally clears it whether the chain succeeds,
                        // fails or is disposed.
                        isRun = true;
                        // The checks run in this order and only the first match issues a request,
                        // so each pass performs exactly one step. A zero directory count means the
                        // count itself is fetched first; the directory, the packages and the
                        // delete follow on later passes.
                        if (sceneContentMessage.getDirectoryCount() == 0)//目录条数
                            return bleProtocolC007.reqSceneDirectoryNumber(sceneContentMessage);
                        if (sceneContentMessage.isNeedReqDirectory())
                            return bleProtocolC007.reqSceneDirectoryContent(sceneContentMessage);//获取场景数据目录
                        if (sceneContentMessage.isNeedReqPackage())
                            return bleProtocolC007.reqSceneContentData(sceneContentMessage);//获取场景内容包
                        if (!sceneContentMessage.isDelete())
                            return bleProtocolC007.reqSceneDeleteSceneDataByUtc(sceneContentMessage);//删除时间戳数据
                        return null;
                    }
                })
                .map(new Function<SceneContentMessage, String>() {
                    @Override
                    public String apply(SceneContentMessage contentMessage) throws Exception {
                        // Only a message whose isDelete is already true gets converted. Every
                        // earlier state ends this pass with the exception, so the next pass of the
                        // flatMap issues the following request.
                        if (!contentMessage.isDelete())
                            throw new PackageDataException();//流程未走完，抛出后由retryWhen继续请求
                        int style = contentMessage.getStyle();//3运动；4爬升；5游泳；19运动、20爬升、21游泳(含点数据)
                        LogUtils.debug("运动分包请求完成 还没整理成后台需要的:" + new Gson().toJson(contentMessage));
                        // Styles 3 and 19, 4 and 20, and 5 and 21 each go to the same new
                        // converter, the one that also builds point lists. The returned list
                        // replaces the matching list on the message before it is serialized.
                        switch (style) {
                            case 4://获取爬升数据
                                contentMessage.setClimbModelList(changeNewClimbModel(contentMessage));
                                break;
                            case 5://获取单条游泳数据
                            case 21://游泳数据
                                contentMessage.setSwimModelList(changeNewSwimModel(contentMessage));
                                break;
                            case 19://运动数据，含轨迹等
                                contentMessage.setSportModelList(changeNewSportModel(contentMessage));
                                break;
                            case 20://爬升数据，含轨迹等
                                contentMessage.setClimbModelList(changeNewClimbModel(contentMessage));
                                break;
                            case 3://获取单条运动数据
                                contentMessage.setSportModelList(changeNewSportModel(contentMessage));
                                break;
                            default:
                                break;
                        }
                        // The message is serialized twice, once for the log and once for the
                        // result. Both strings already hold the model list set by the switch
                        // above.
                        LogUtils.f(new Gson().toJson(contentMessage));
                        return new Gson().toJson(contentMessage);
                    }
                })
                .retryWhen(new Function<Flowable<Throwable>, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(Flowable<Throwable> throwableFlowable) throws Exception {
                        // Each upstream error becomes one inner Publisher. An item from it
                        // resubscribes the whole chain, while an error from it ends the chain with
                        // that error.
                        return throwableFlowable.flatMap(new Function<Throwable, Publisher<?>>() {
                            @Override
                            public Publisher<?> apply(Throwable throwable) throws Exception {
                                if (throwable instanceof PackageDataException) {
                                    // A zero-delay timer resubscribes at once, and these retries
                                    // are not counted. A long package transfer can therefore loop
                                    // through many passes without ever touching the timeout limit.
                                    return Flowable.timer(0, TimeUnit.MILLISECONDS);
                                } else if (throwable instanceof TimeoutException) {
                                    // The counter is compared before the increment, so values 0 to
                                    // 4 each allow one more retry after a one-second pause, and
                                    // five timeouts are retried in total. The sixth timeout is
                                    // passed on as the final error.
                                    if (sTimeOutTime < 5) {//最多重试5次
                                        sTimeOutTime++;
                                        return Flowable.timer(1000, TimeUnit.MILLISECONDS);//休眠1s后再试
                                    } else {
                                        return Flowable.error(throwable);
                                    }
                                }
                                // Any other error type, including one thrown inside a converter,
                                // ends the chain without a retry.
                                return Flowable.error(throwable);
                            }
                        });
                    }
                })
                .doFinally(new Action() {//请求结束后重置状态
                    @Override
                    public void run() throws Exception {
                        isRun = false;
                        sTimeOutTime = 0;
                    }
                }).compose(RxUtils.bleSingleSchedulers());
    }

    //运动
    private static List<SportModel> changeSportModel(SceneContentMessage sceneContentMessage) {
        // Builds one SportModel per directory entry without any point lists. It uses the hour-only
        // offset from Date.getTimezoneOffset.
        List<SportModel> sportModelList = new ArrayList<>();
        // getTimezoneOffset gives the minutes to add to local time to reach UTC, taken at the
        // current moment rather than at the session start. UTC+8 yields -480, so mCurrentHr is -8
        // and delta is 28800 seconds. The integer division keeps whole hours only, so -330 becomes
        // -5 and delta 18000.
        int mCurrentMin = new Date().getTimezoneOffset();
        int mCurrentHr = mCurrentMin / 60;
        int delta = (0 - mCurrentHr) * 60 * 60;
        // When either the directory list or the record list is empty, an empty list is returned.
        // The slicing below relies on the records of all entries being stored back to back in
        // directory order.
        if (sceneContentMessage.getContents().size() > 0 && sceneContentMessage.getDatas().size() > 0) {
            List<SceneDataModel> contentModelList = sceneContentMessage.getContents();
            for (int i = 0; i < contentModelList.size(); i++) {
                SceneDataModel sportModel = sceneContentMessage.getContents().get(i);
                // startIndex is the sum of the record counts of all earlier entries. Counts 3, 5
                // and 4 give the third entry subList(8, 12), that is records 8 to 11. subList
                // throws if the counts add up to more than the record list holds.
                int startIndex = 0;
                for (int index = i - 1; index >= 0; index--) {
                    startIndex += sceneContentMessage.getContents().get(index).getSceneCount();
                }
                int endIndex = startIndex + sportModel.getSceneCount();
                List<SceneDataMsg> sceneDataMsgList = sceneContentMessage.getDatas().subList(startIndex, endIndex);

                SportModel sportModel1 = new SportModel();
                int seconSceneDataMsg = sceneDataMsgList.size() % 6 == 0 ? sceneDataMsgList.size() / 6 : sceneDataMsgList.size() / 6 + 1;
                // The maximum speed starts at 0, while get(0) seeds the maximum step rate and
                // heart rate, so each slice must hold at least one record. The minima start at the
                // sentinels 0xFFFF and 0xFF and are reported as 0 when no nonzero reading lowered
                // them.
                int itemSpeedQuicket = 0;
                int minItemSpeedQuicket = 0xFFFF;
                int itemStridQuicket = sceneDataMsgList.get(0).getStepRate();//最大步频
                int minItemStridQuicket = 0xFFFF;//最小步频
                int itemHearRate = sceneDataMsgList.get(0).getHeartRate();
                int minItemHearRate = 0xFF;//最小心率

                int sumItemSpeed = 0;//速度累计
                int sumItemStepRate = 0;//步频累计
                int sumHeartRate = 0;//心率累计
                int countSpeedItem = 0;
                int countStepRateItem = 0;
                int countHeartRateItem = 0;
                // Sums take every reading, but zeros add nothing, while each count grows only for
                // nonzero readings. The averages are therefore taken over nonzero readings: speeds
                // 0, 10 and 20 give 30 over 2, an average of 15.
                for (SceneDataMsg sceneDataMsg : sceneDataMsgList) {
                    sumItemSpeed += sceneDataMsg.getSpeed();
                    sumItemStepRate += sceneDataMsg.getStepRate();
                    sumHeartRate += sceneDataMsg.getHeartRate();
                    int itemSpeed = sceneDataMsg.getSpeed();
                    if (itemSpeed != 0) {
                        itemSpeedQuicket = itemSpeedQuicket < itemSpeed ? itemSpeed : itemSpeedQuicket;
                        minItemSpeedQuicket = minItemSpeedQuicket > itemSpeed ? itemSpeed : minItemSpeedQuicket;
                        countSpeedItem++;
                    }

                    int itemStrid = sceneDataMsg.getStepRate();
                    if (itemStrid != 0) {
                        itemStridQuicket = itemStridQuicket < itemStrid ? itemStrid : itemStridQuicket;
                        minItemStridQuicket = minItemStridQuicket > itemStrid ? itemStrid : minItemStridQuicket;
                        countStepRateItem++;
                    }
                    int itemHeat = sceneDataMsg.getHeartRate();
                    if (itemHeat != 0) {
                        minItemHearRate = minItemHearRate > itemHeat ? itemHeat : minItemHearRate;
                        itemHearRate = itemHearRate < itemHeat ? itemHeat : itemHearRate;
                        countHeartRateItem++;
                    }
                }
                // Start is shifted by delta, and end is start plus ten per record. A slice of 90
                // records gives an end 900 after the start and a timeTotal of 900.
                sportModel1.setStartTime(sportModel.getStartTime() - delta);
                sportModel1.setEndTime(sportModel1.getStartTime() + sportModel.getSceneCount() * 10);
                sportModel1.setType(0);
                sportModel1.setDataSource(2);
                // Stride is distance times 100 over steps, with zero steps treated as one. A
                // distance of 1200 and 1500 steps give 120000 / 1500 = 80.
                sportModel1.setStride((sportModel.getRunTotalDistance() * 100) / (sportModel.getRunTotalSteps() == 0 ? 1 : sportModel.getRunTotalSteps()));
                sportModel1.setCalorie(sportModel.getTotalCal());
                sportModel1.setDistanceTotal(sportModel.getRunTotalDistance());
                sportModel1.setTimeTotal(sportModel.getSceneCount() * 10);
                sportModel1.setStepNumTotal(sportModel.getRunTotalSteps());
                // A count of zero means there were no nonzero readings, so the divisor becomes 1
                // and the average comes out as 0.
                sportModel1.setSpeedAverage(sumItemSpeed / (countSpeedItem == 0 ? 1 : countSpeedItem));
                sportModel1.setSpeedQuickest((minItemSpeedQuicket == 0xFFFF ? 0 : minItemSpeedQuicket));
                sportModel1.setSpeedSlowest(itemSpeedQuicket);
                sportModel1.setStrideFrequencyAverage(sumItemStepRate / (countStepRateItem == 0 ? 1 : countStepRateItem));
                sportModel1.setStrideFrequencyQuickest(itemStridQuicket);
                sportModel1.setStrideFrequencySlowest((minItemStridQuicket == 0xFFFF ? 0 : minItemStridQuicket));
                sportModel1.setHeartRateAverage(sumHeartRate / (countHeartRateItem == 0 ? 1 : countHeartRateItem));
                sportModel1.setHeartRateQuickest(itemHearRate);
                sportModel1.setHeartRateSlowest((minItemHearRate == 0xFF ? 0 : minItemHearRate));

                sportModelList.add(sportModel1);
            }
        }
        LogUtils.d(new Gson().toJson(sportModelList));
        return sportModelList;
    }

    //爬升
    private static List<ClimbModel> changeClimbModel(SceneContentMessage sceneContentMessage) {
        // Builds one ClimbModel per directory entry from the summary fields, heart-rate extremes
        // and the mean absolute climb rate, with no point lists. Start times use the same
        // current-moment, whole-hour delta as the first sport converter: UTC+8 gives 28800.
        int mCurrentMin = new Date().getTimezoneOffset();
        int mCurrentHr = mCurrentMin / 60;
        int delta = (0 - mCurrentHr) * 60 * 60;
        List<ClimbModel> climbModelList = new ArrayList<>();
        if (sceneContentMessage.getContents().size() > 0 && sceneContentMessage.getDatas().size() > 0) {
            List<SceneDataModel> contentModelList = sceneContentMessage.getContents();
            for (int i = 0; i < contentModelList.size(); i++) {
                SceneDataModel sportModel = sceneContentMessage.getContents().get(i);
                int startIndex = 0;
                for (int index = i - 1; index >= 0; index--) {
                    startIndex += sceneContentMessage.getContents().get(index).getSceneCount();
                }
                int endIndex = startIndex + sportModel.getSceneCount();
                List<SceneDataMsg> sceneDataMsgList = sceneContentMessage.getDatas().subList(startIndex, endIndex);

                int seconSceneDataMsg = sceneDataMsgList.size() % 6 == 0 ? sceneDataMsgList.size() / 6 : sceneDataMsgList.size() / 6 + 1;
                ClimbModel climbModel = new ClimbModel();

                // get(0) on the slice seeds these maxima, so each directory entry must cover at
                // least one record.
                int itemSpeedQuicket = sceneDataMsgList.get(0).getSpeed();//爬升速度最快
                int minItemSpeedQuicket = 0xFFFF;//爬升速度最慢
                int itemHeight = sceneDataMsgList.get(0).getAltitude();//最大高度
                int minItemHeight = 0xFFFF;//最小高度
                int itemHeartRate = sceneDataMsgList.get(0).getHeartRate();
                int minItemHeartRate = 0xFF;//最小心率

                int sumItemSpeed = 0;//爬升速度绝对值累计
                int sumItemHeight = 0;//高度绝对值累计
                int sumHeartRate = 0;//心率累计
                int countSpeedItem = 0;
                int countHeartRateItem = 0;
                for (SceneDataMsg sceneDataMsg : sceneDataMsgList) {
                    // Climb rates are summed as absolute values, so descents add to the vertical
                    // speed rather than cancelling ascents.
                    sumItemSpeed += Math.abs(sceneDataMsg.getClimbRate());
                    sumItemHeight += Math.abs(sceneDataMsg.getAltitude());
                    sumHeartRate += sceneDataMsg.getHeartRate();

                    // The count grows only for nonzero rates, so zero readings do not pull the
                    // mean down.
                    int itemSpeed = sceneDataMsg.getClimbRate();
                    if (itemSpeed != 0) {
                        itemSpeedQuicket = itemSpeedQuicket < itemSpeed ? itemSpeed : itemSpeedQuicket;
                        minItemSpeedQuicket = minItemSpeedQuicket > itemSpeed ? itemSpeed : minItemSpeedQuicket;
                        countSpeedItem++;
                    }
                    int itemHeight1 = sceneDataMsg.getAltitude();
                    if (itemHeight1 != 0) {
                        itemHeight = itemHeight < itemHeight1 ? itemHeight1 : itemHeight;
                        minItemHeight = minItemHeight > itemHeight1 ? itemHeight1 : minItemHeight;
                    }
                    int itemHeat = sceneDataMsg.getHeartRate();
                    if (itemHeat != 0) {
                        minItemHeartRate = minItemHeartRate > itemHeat ? itemHeat : minItemHeartRate;
                        itemHeartRate = itemHeartRate < itemHeat ? itemHeat : itemHeartRate;
                        countHeartRateItem++;
                    }
                }
                climbModel.setStartTime(sportModel.getStartTime() - delta);
                climbModel.setEndTime(climbModel.getStartTime() + sportModel.getSceneCount() * 10);
                climbModel.setType(1);
                climbModel.setDataSource(2);
                // Up and down distances and altitudes are scaled by 100, but the total distance is
                // the plain sum of up and down.
                climbModel.setDownHeight(sportModel.getDownDistance() * 100);//下降高度
                climbModel.setUpHeight(sportModel.getUpDistance() * 100);//爬升高度
                climbModel.setCalorie(sportModel.getTotalCal());
                climbModel.setDistanceTotal(sportModel.getDownDistance() + sportModel.getUpDistance());
                climbModel.setTimeTotal(sportModel.getSceneCount() * 10);
                // Absolute rates 36, 36 and one zero give 72 over a count of 2, so 72 * 100 / 2 =
                // 3600 and 3600 / 3600 = 1. Integer division truncates at both steps, so small
                // rates come out as 0.
                climbModel.setVerticalSpeed((sumItemSpeed * 100 / (countSpeedItem == 0 ? 1 : countSpeedItem)) / 3600);//垂直爬升速度 用绝对值累计的值除以非零个数
                climbModel.setSpeedAverage(0);
                climbModel.setSpeedQuickest(0);
                climbModel.setSpeedSlowest(0);
                // The halving happens before the scaling. A highest altitude of 120 and a lowest
                // of 81 give 201 / 2 = 100 and then 10000, so the .5 is lost.
                climbModel.setSeaAltitudeAverage(((sportModel.getHighestAltitude() + sportModel.getLowestAltitude()) / 2) * 100);//平均高度其实取的是最大高度和最小高度的平均
                climbModel.setSeaAltitudeHighest(sportModel.getHighestAltitude() * 100);//最大高度
                climbModel.setSeaAltitudeLowest(sportModel.getLowestAltitude() * 100);//最小高度
                climbModel.setHeartRateAverage(sumHeartRate / (countHeartRateItem == 0 ? 1 : countHeartRateItem));
                climbModel.setHeartRateQuickest(itemHeartRate);
                // Without any nonzero heart rate the 0xFF sentinel survives and is reported as 0,
                // while the maximum keeps the first record's value.
                climbModel.setHeartRateSlowest((minItemHeartRate == 0xFF ? 0 : minItemHeartRate));
                climbModelList.add(climbModel);
            }
        }
        LogUtils.d(new Gson().toJson(climbModelList));
        return climbModelList;
    }

    //游泳
    private static List<SwimModel> changeSwimModel(SceneContentMessage sceneContentMessage) {
        // Builds one SwimModel per directory entry from the summary alone. The record list must be
        // non-empty to pass the check below, but its contents are never read. The same whole-hour
        // delta as the other two older converters is used.
        int mCurrentMin = new Date().getTimezoneOffset();
        int mCurrentHr = mCurrentMin / 60;
        int delta = (0 - mCurrentHr) * 60 * 60;
        List<SwimModel> swimModelList = new ArrayList<>();
        if (sceneContentMessage.getContents().size() > 0 && sceneContentMessage.getDatas().size() > 0) {
            List<SceneDataModel> contentModelList = sceneContentMessage.getContents();
            for (int i = 0; i < contentModelList.size(); i++) {
                SceneDataModel sportModel = sceneContentMessage.getContents().get(i);
                SwimModel swimModel = new SwimModel();
                swimModel.setStartTime(sportModel.getStartTime() - delta);
                // The end time is start plus ten per record, as in the sport and climb converters.
                swimModel.setEndTime(swimModel.getStartTime() + sportModel.getSceneCount() * 10);
                swimModel.setType(0);
                swimModel.setDataSource(2);
                swimModel.setCalorie(sportModel.getTotalCal());
                swimModel.setTimeTotal(sportModel.getSceneCount() * 10);
                swimModel.setStrokeNumber(sportModel.getTotalPull());
                // Stroke rate is strokes times 60 over timeTotal: 300 strokes over 50 records give
                // a timeTotal of 500 and 300 * 60 / 500 = 36. An entry with a zero record count
                // makes timeTotal 0, and this division throws ArithmeticException.
                swimModel.setStrokeRate(swimModel.getStrokeNumber() * 60 / swimModel.getTimeTotal());
                swimModelList.add(swimModel);
            }
        }
        LogUtils.d(new Gson().toJson(swimModelList));
        return swimModelList;
    }

    //运动，含轨迹、心率等点数据
    private static List<SportModel> changeNewSportModel(SceneContentMessage sceneContentMessage) {
        // Builds one SportModel per directory entry with the same totals and extremes as
        // changeSportModel. It adds a track list and averaged points for heart rate, stride and
        // step rate. The time offset comes from the default TimeZone at each session's start.
        List<SportModel> sportModelList = new ArrayList<>();
        // The default zone is read once per call, so every entry in one call uses the same zone;
        // the offset itself is still looked up for each session's start.
        TimeZone timeZone = TimeZone.getDefault();
        if (sceneContentMessage.getContents().size() > 0 && sceneContentMessage.getDatas().size() > 0) {
            List<SceneDataModel> contentModelList = sceneContentMessage.getContents();
            for (int i = 0; i < contentModelList.size(); i++) {
                SceneDataModel sportModel = sceneContentMessage.getContents().get(i);
                int startIndex = 0;
                for (int index = i - 1; index >= 0; index--) {
                    startIndex += sceneContentMessage.getContents().get(index).getSceneCount();
                }
                int endIndex = startIndex + sportModel.getSceneCount();
                List<SceneDataMsg> sceneDataMsgList = sceneContentMessage.getDatas().subList(startIndex, endIndex);

                SportModel sportModel1 = new SportModel();

                int itemSpeedQuicket = 0;
                int minItemSpeedQuicket = 0xFFFF;
                int itemStridQuicket = sceneDataMsgList.get(0).getStepRate();//最大步频
                int minItemStridQuicket = 0xFFFF;//最小步频
                // As in changeSportModel, get(0) seeds these maxima, so every directory entry must
                // cover at least one record.
                int itemHearRate = sceneDataMsgList.get(0).getHeartRate();
                int minItemHearRate = 0xFF;//最小心率

                int sumItemSpeed = 0;//速度累计
                int sumItemStepRate = 0;//步频累计
                int sumHeartRate = 0;//心率累计
                int countSpeedItem = 0;
                int countStepRateItem = 0;
                int countHeartRateItem = 0;
                // i1 counts every record, while countHeartRateItem20 counts only nonzero heart
                // rates. Step-rate points therefore close every six records, and heart-rate points
                // close every six nonzero readings.
                int i1 = 0;
                int sumItemStepRate20 = 0;
                int sumItemHeight20 = 0;
                int countHeartRateItem20 = 0;
                long lastTimeStepRate = 0;
                long lastTimeHeartRate = 0;
                List<TrackModel> sportTrackModelList = new ArrayList<>();
                List<HeartRateModel> heartRateModelList = new ArrayList<>();
                List<SpeedAveragePoint> speedAveragePointList = new ArrayList<>();
                List<StrideAveragePoint> strideAveragePointList = new ArrayList<>();
                List<StrideFrequencyAveragePoint> strideFrequencyAveragePointList = new ArrayList<>();
                for (SceneDataMsg sceneDataMsg : sceneDataMsgList) {
                    sumItemSpeed += sceneDataMsg.getSpeed();
                    sumItemStepRate += sceneDataMsg.getStepRate();
                    sumHeartRate += sceneDataMsg.getHeartRate();
                    int itemSpeed = sceneDataMsg.getSpeed();
                    if (itemSpeed != 0) {
                        itemSpeedQuicket = itemSpeedQuicket < itemSpeed ? itemSpeed : itemSpeedQuicket;
                        minItemSpeedQuicket = minItemSpeedQuicket > itemSpeed ? itemSpeed : minItemSpeedQuicket;
                        countSpeedItem++;
                    }

                    int itemStrid = sceneDataMsg.getStepRate();
                    if (itemStrid != 0) {
                        itemStridQuicket = itemStridQuicket < itemStrid ? itemStrid : itemStridQuicket;
                        minItemStridQuicket = minItemStridQuicket > itemStrid ? itemStrid : minItemStridQuicket;
                        countStepRateItem++;
                    }

                    i1++;
                    // Times are summed so each point carries the mean timestamp of its six
                    // records. Step rates are summed including zeros, unlike the overall average:
                    // 0, 60, 60, 60, 60 and 60 give 300 / 6 = 50.
                    lastTimeStepRate += sceneDataMsg.getTime();
                    sumItemStepRate20 += itemStrid;
                    if (ONE_TIMES == i1) {

                        // A stride point repeats the session's running average stride at each
                        // bucket's mean time. It is skipped when that average is 0.
                        if (sportModel.getRunAverageStride() != 0)
                            strideAveragePointList.add(new StrideAveragePoint(
                                    lastTimeStepRate / i1,
                                    sportModel.getRunAverageStride()
                            ));

                        strideFrequencyAveragePointList.add(new StrideFrequencyAveragePoint(
                                lastTimeStepRate / i1,
                                sumItemStepRate20 / i1
                        ));
                        // All three bucket accumulators restart together, so the next point covers
                        // only the next six records.
                        lastTimeStepRate = 0;
                        i1 = 0;
                        sumItemStepRate20 = 0;
                    }
                    int itemHeat = sceneDataMsg.getHeartRate();
                    if (itemHeat != 0) {
                        minItemHearRate = minItemHearRate > itemHeat ? itemHeat : minItemHearRate;
                        itemHearRate = itemHearRate < itemHeat ? itemHeat : itemHearRate;

                        // A heart-rate bucket collects only nonzero readings and their times, so
                        // gaps in the readings stretch one bucket over more than six records.
                        sumItemHeight20 += itemHeat;
                        lastTimeHeartRate += sceneDataMsg.getTime();
                        countHeartRateItem20++;
                        countHeartRateItem++;
                    }
                    if (ONE_TIMES == countHeartRateItem20) {
                        // HeartRateModel takes the mean time first and the mean rate second.
                        heartRateModelList.add(new HeartRateModel(lastTimeHeartRate / countHeartRateItem20, sumItemHeight20 / countHeartRateItem20));
                        lastTimeHeartRate = 0;
                        sumItemHeight20 = 0;
                        countHeartRateItem20 = 0;
                    }
                    // A record joins the track only when both latitude and longitude are nonzero.
                    // The record's own time is kept, and the constant 0, empty string and 0 fill
                    // the remaining arguments.
                    if( 0 != sceneDataMsg.getLatitude() && 0 !=sceneDataMsg.getLongitude()) {
                        sportTrackModelList.add(new TrackModel(0, sceneDataMsg.getLatitude(), sceneDataMsg.getLongitude(), "", 0, sceneDataMsg.getTime()));
                    }
                }
                // getOffset returns milliseconds, including daylight saving at that instant, hence
                // the division by 1000: UTC+8 gives 28800000 and a delta of 28800. The 1000L
                // literal makes the product long, so a seconds value times 1000 does not overflow
                // int.
                int delta = timeZone.getOffset(sportModel.getStartTime() * 1000L) / 1000;
                sportModel1.setStartTime(sportModel.getStartTime() - delta);
                sportModel1.setEndTime(sportModel1.getStartTime() + sportModel.getSceneCount() * 10);
                sportModel1.setType(0);
                sportModel1.setDataSource(2);
                sportModel1.setStride((sportModel.getRunTotalDistance() * 100) / (sportModel.getRunTotalSteps() == 0 ? 1 : sportModel.getRunTotalSteps()));
                sportModel1.setCalorie(sportModel.getTotalCal());
                sportModel1.setDistanceTotal(sportModel.getRunTotalDistance());
                sportModel1.setTimeTotal(sportModel.getSceneCount() * 10);
                sportModel1.setStepNumTotal(sportModel.getRunTotalSteps());
                sportModel1.setSpeedAverage(sumItemSpeed / (countSpeedItem == 0 ? 1 : countSpeedItem));
                sportModel1.setSpeedQuickest((minItemSpeedQuicket == 0xFFFF ? 0 : minItemSpeedQuicket));
                sportModel1.setSpeedSlowest(itemSpeedQuicket);
                sportModel1.setStrideFrequencyAverage(sumItemStepRate / (countStepRateItem == 0 ? 1 : countStepRateItem));
                sportModel1.setStrideFrequencyQuickest(itemStridQuicket);
                sportModel1.setStrideFrequencySlowest((minItemStridQuicket == 0xFFFF ? 0 : minItemStridQuicket));
                sportModel1.setHeartRateAverage(sumHeartRate / (countHeartRateItem == 0 ? 1 : countHeartRateItem));
                sportModel1.setHeartRateQuickest(itemHearRate);
                sportModel1.setHeartRateSlowest((minItemHearRate == 0xFF ? 0 : minItemHearRate));
                // The lists are attached even when empty, so a session shorter than six records
                // carries empty point lists rather than nulls.
                sportModel1.setTrackList(sportTrackModelList);
                sportModel1.setHeartRateAveragePoints(heartRateModelList);
                sportModel1.setSpeedAveragePoints(speedAveragePointList);
                sportModel1.setStrideAveragePoints(strideAveragePointList);
                sportModel1.setStrideFrequencyAveragePoints(strideFrequencyAveragePointList);
                sportModelList.add(sportModel1);
            }
        }
        LogUtils.d(new Gson().toJson(sportModelList));
        return sportModelList;
    }

    //爬升，含轨迹、心率、高度等点数据
    private static List<ClimbModel> changeNewClimbModel(SceneContentMessage sceneContentMessage) {
        // Builds one ClimbModel per directory entry as changeClimbModel does, adding a track list,
        // heart-rate points and altitude points. It sets the total distance to 0 and takes the
        // offset from the default TimeZone at each session start.
        TimeZone timeZone = TimeZone.getDefault();
        List<ClimbModel> climbModelList = new ArrayList<>();
        if (sceneContentMessage.getContents().size() > 0 && sceneContentMessage.getDatas().size() > 0) {
            List<SceneDataModel> contentModelList = sceneContentMessage.getContents();
            for (int i = 0; i < contentModelList.size(); i++) {
                SceneDataModel sportModel = sceneContentMessage.getContents().get(i);
                int startIndex = 0;
                for (int index = i - 1; index >= 0; index--) {
                    startIndex += sceneContentMessage.getContents().get(index).getSceneCount();
                }
                int endIndex = startIndex + sportModel.getSceneCount();
                List<SceneDataMsg> sceneDataMsgList = sceneContentMessage.getDatas().subList(startIndex, endIndex);

                ClimbModel climbModel = new ClimbModel();
                List<TrackModel> sportTrackModelList = new ArrayList<>();
                List<HeartRateModel> heartRateModelList = new ArrayList<>();
                List<StrideFrequencyAveragePoint> strideFrequencyAveragePointList = new ArrayList<>();
                List<SeaAltitudeAveragePoint> seaAltitudeAveragePointList = new ArrayList<>();

                // get(0) on the slice seeds the maxima, so each entry must cover at least one
                // record.
                int itemSpeedQuicket = sceneDataMsgList.get(0).getSpeed();
                int minItemSpeedQuicket = 0xFFFF;
                int itemHeight = sceneDataMsgList.get(0).getAltitude();
                int minItemHeight = 0xFFFF;
                int itemHeartRate = sceneDataMsgList.get(0).getHeartRate();
                int minItemHeartRate = 0xFF;

                int sumItemSpeed = 0;
                int sumItemHeight = 0;
                int sumHeartRate = 0;
                int countSpeedItem = 0;
                int countHeartRateItem = 0;
                int countHeartRateItem20 = 0;
                int i1 = 0;
                int sumItemHeight20 = 0;
                int sumHearatRate20 = 0;
                long lastTimeHeight = 0;
                long lastTimeHearatRate = 0;
                for (SceneDataMsg sceneDataMsg : sceneDataMsgList) {
                    // Absolute climb rates feed the vertical speed below, with the same nonzero
                    // count as in changeClimbModel.
                    sumItemSpeed += Math.abs(sceneDataMsg.getClimbRate());
                    sumItemHeight += Math.abs(sceneDataMsg.getAltitude());
                    sumHeartRate += sceneDataMsg.getHeartRate();

                    int itemSpeed = sceneDataMsg.getClimbRate();
                    if (itemSpeed != 0) {
                        itemSpeedQuicket = itemSpeedQuicket < itemSpeed ? itemSpeed : itemSpeedQuicket;
                        minItemSpeedQuicket = minItemSpeedQuicket > itemSpeed ? itemSpeed : minItemSpeedQuicket;
                        countSpeedItem++;
                    }
                    int itemHeight1 = sceneDataMsg.getAltitude();
                    if (itemHeight1 != 0) {
                        itemHeight = itemHeight < itemHeight1 ? itemHeight1 : itemHeight;
                        minItemHeight = minItemHeight > itemHeight1 ? itemHeight1 : minItemHeight;
                    }

                    // Altitude points close every six records whatever the readings, and zero
                    // altitudes are included in the sum. Altitudes 10, 12, 14, 16, 18 and 20 give
                    // 90 * 100 / 6 = 1500, on the same times-100 scale as the highest and lowest
                    // fields.
                    i1++;
                    lastTimeHeight += sceneDataMsg.getTime();
                    sumItemHeight20 += itemHeight1;
                    if (ONE_TIMES == i1) {
                        seaAltitudeAveragePointList.add(new SeaAltitudeAveragePoint(lastTimeHeight / i1, sumItemHeight20 * 100 / i1));
                        lastTimeHeight = 0;
                        i1 = 0;
                        sumItemHeight20 = 0;
                    }
                    int itemHeat = sceneDataMsg.getHeartRate();
                    if (itemHeat != 0) {
                        minItemHeartRate = minItemHeartRate > itemHeat ? itemHeat : minItemHeartRate;
                        itemHeartRate = itemHeartRate < itemHeat ? itemHeat : itemHeartRate;
                        sumHearatRate20 += itemHeat;
                        lastTimeHearatRate += sceneDataMsg.getTime();
                        countHeartRateItem20++;
                        countHeartRateItem++;
                    }
                    // Heart-rate points follow the same rule as in the sport converter: one point
                    // per six nonzero readings, with a shorter final run dropped.
                    if (ONE_TIMES == countHeartRateItem20) {
                        heartRateModelList.add(new HeartRateModel(lastTimeHearatRate / countHeartRateItem20, sumHearatRate20 / countHeartRateItem20));
                        lastTimeHearatRate = 0;
                        sumHearatRate20 = 0;
                        countHeartRateItem20 = 0;
                    }

                    // Track points need both coordinates nonzero and keep each record's own time.
                    if( 0 != sceneDataMsg.getLatitude() && 0 !=sceneDataMsg.getLongitude()) {
                        sportTrackModelList.add(new TrackModel(0, sceneDataMsg.getLatitude(), sceneDataMsg.getLongitude(), "", 0, sceneDataMsg.getTime()));
                    }
                }

                // The offset is taken at the session start, in seconds, so a start that falls in
                // daylight saving time gets that hour included.
                int delta = timeZone.getOffset(sportModel.getStartTime() * 1000L) / 1000;
                climbModel.setStartTime(sportModel.getStartTime() - delta);
                climbModel.setEndTime(climbModel.getStartTime() + sportModel.getSceneCount() * 10);
                climbModel.setType(1);
                climbModel.setDataSource(2);
                climbModel.setDownHeight(sportModel.getDownDistance() * 100);//下降高度
                climbModel.setUpHeight(sportModel.getUpDistance() * 100);//爬升高度
                climbModel.setCalorie(sportModel.getTotalCal());
                // Unlike changeClimbModel, total distance is 0 here rather than the sum of up and
                // down distances.
                climbModel.setDistanceTotal(0);
                climbModel.setTimeTotal(sportModel.getSceneCount() * 10);
                // The same trace applies as in changeClimbModel: 72 over a count of 2 gives 3600,
                // then 1 after the division by 3600.
                climbModel.setVerticalSpeed((sumItemSpeed * 100 / (countSpeedItem == 0 ? 1 : countSpeedItem)) / 3600);//垂直爬升速度 用绝对值累计的值除以非零个数
                climbModel.setSpeedAverage(0);
                climbModel.setSpeedQuickest(0);
                climbModel.setSpeedSlowest(0);
                climbModel.setSeaAltitudeAverage(((sportModel.getHighestAltitude() + sportModel.getLowestAltitude()) / 2) * 100);//平均高度其实取的是最大高度和最小高度的平均
                climbModel.setSeaAltitudeHighest(sportModel.getHighestAltitude() * 100);//最大高度
                climbModel.setSeaAltitudeLowest(sportModel.getLowestAltitude() * 100);//最小高度
                climbModel.setHeartRateAverage(sumHeartRate / (countHeartRateItem == 0 ? 1 : countHeartRateItem));
                climbModel.setHeartRateQuickest(itemHeartRate);
                climbModel.setHeartRateSlowest((minItemHeartRate == 0xFF ? 0 : minItemHeartRate));
                climbModel.setTrackList(sportTrackModelList);
                climbModel.setHeartRateAveragePoints(heartRateModelList);
                climbModel.setStrideFrequencyAveragePoints(strideFrequencyAveragePointList);
                climbModel.setSeaAltitudeAveragePoints(seaAltitudeAveragePointList);
                climbModelList.add(climbModel);
            }
        }
        LogUtils.d(new Gson().toJson(climbModelList));
        return climbModelList;
    }

    /**
     * Builds one SwimModel per directory entry with a stroke-rate point for every six records,
     * using each record's pull speed. The summary fields match changeSwimModel, but the offset
     * comes from the default TimeZone at the session start.
     */
    private static List<SwimModel> changeNewSwimModel(SceneContentMessage sceneContentMessage) {
        TimeZone timeZone = TimeZone.getDefault();
        List<SwimModel> swimModelList = new ArrayList<>();
        if (sceneContentMessage.getContents().size() > 0 && sceneContentMessage.getDatas().size() > 0) {
            List<SceneDataModel> contentModelList = sceneContentMessage.getContents();
            for (int i = 0; i < contentModelList.size(); i++) {
                SceneDataModel sportModel = sceneContentMessage.getContents().get(i);
                int startIndex = 0;
                for (int index = i - 1; index >= 0; index--) {
                    startIndex += sceneContentMessage.getContents().get(index).getSceneCount();
                }
                int endIndex = startIndex + sportModel.getSceneCount();
                List<SceneDataMsg> sceneDataMsgList = sceneContentMessage.getDatas().subList(startIndex, endIndex);

                SwimModel swimModel = new SwimModel();
                List<StrokeRateModel> strokeRateModelList = new ArrayList<>();
                int i1 = 0;
                int itemStrokeRate20 = 0;
                long lastTimeStrokRate = 0;
                // Every record counts toward a bucket, including zero pull speeds, and a final run
                // of fewer than six records produces no point.
                for (SceneDataMsg sceneDataMsg : sceneDataMsgList) {
                    i1++;
                    itemStrokeRate20 += sceneDataMsg.getPullSpeed();
                    lastTimeStrokRate += sceneDataMsg.getTime();
                    if (ONE_TIMES == i1) {
                        // StrokeRateModel takes the mean rate first and the mean time second, the
                        // reverse of HeartRateModel. Pull speeds 20, 22, 24, 20, 22 and 24 give
                        // 132 / 6 = 22.
                        strokeRateModelList.add(new StrokeRateModel(itemStrokeRate20 / i1, lastTimeStrokRate / i1));
                        itemStrokeRate20 = 0;
                        lastTimeStrokRate = 0;
                        i1 = 0;
                    }

                }
                int delta = timeZone.getOffset(sportModel.getStartTime() * 1000L) / 1000;
                swimModel.setStartTime(sportModel.getStartTime() - delta);
                swimModel.setEndTime(swimModel.getStartTime() + sportModel.getSceneCount() * 10);
                swimModel.setType(0);
                swimModel.setDataSource(2);
                swimModel.setCalorie(sportModel.getTotalCal());
                swimModel.setTimeTotal(sportModel.getSceneCount() * 10);
                swimModel.setStrokeNumber(sportModel.getTotalPull());
                // As in changeSwimModel, a directory entry with a zero record count makes
                // timeTotal 0, and this division throws ArithmeticException.
                swimModel.setStrokeRate(swimModel.getStrokeNumber() * 60 / swimModel.getTimeTotal());
                swimModel.setStrokeRatePoints(strokeRateModelList);
                swimModelList.add(swimModel);
            }
        }
        // When either input list is empty, the empty result is still logged and returned.
        LogUtils.d(new Gson().toJson(swimModelList));
        return swimModelList;
    }

}
