/*
 * Derives daily heart-rate statistics (average, minimum, maximum, a resting heart rate and time in
 * six intensity zones) from stored samples, for one day or for several. The single-day path looks
 * up a cached JSON result keyed by an MD5 of the day's bounds and the age. On a miss it reads both
 * sample sources, analyses them, saves the result to the cache and uploads a summary unless
 * KernelHelper reports offline. The multi-day path analyses each day without the cache and folds
 * the per-day models into one multi-day model. Both paths share analysisDayHeartRate, and each day
 * runs from 00:00:00 to 23:59:59 of the given date in the default time zone, in epoch seconds.
 */
package com.obteto.analysis.heart;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.cache.CacheModelComponentService;
import com.obteto.core.component.model.heart.HeartRateModelComponentService;
import com.obteto.core.component.model.heart.analysis.HeartMultiModel;
import com.obteto.core.component.model.heart.analysis.HeartRateBean;
import com.obteto.core.component.model.heart.analysis.HeartSingleModel;
import com.obteto.core.component.model.heart.entity.HeartRateModel;
import com.obteto.core.component.model.step.StepModelComponentService;
import com.obteto.core.component.protocol.http.HttpSdkProtocolComponentService;
import com.obteto.core.component.protocol.http.model.HeartRateAnalysisModel;
import com.obteto.core.util.MD5Utils;
import com.obteto.core.util.NoAnswerSingleObserver;
import com.obteto.core.util.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HeartAnalysisHelper {
    private static final String TAG = HeartAnalysisComponent.class.getSimpleName();
    /**
     * 静息心率最低心率时间差
     */
    private static final int HEART_INTERVAL = 2 * 60;//2分钟
    /**
     * 5分钟
     */
    private static final int FIVE_MINUTE = 5 * 60;

    /**
     * Emits one HeartMultiModel for the given dates. Each date is queried for source-2 samples
     * first and falls back to source-1 samples only when there are none, so a day is analysed from
     * one source, never both. flatMapSingle merges the per-day results in completion order, which
     * matches the order of the dates only while the inner Singles complete synchronously on
     * subscription.
     */
    public Single<? extends HeartMultiModel> reqHeartRate(final int age, Date... dates) {
        return Observable.fromArray(dates)
                .flatMapSingle(new Function<Date, SingleSource<List<? extends HeartRateModel>>>() {
                    @Override
                    public SingleSource<List<? extends HeartRateModel>> apply(Date date) throws Exception {
                        // Works on a clone because the setters mutate the Date, so the caller's
                        // dates stay untouched. end is taken at 23:59:59 before the same clone is
                        // rewound to 00:00:00 for start.
                        Date clone = (Date) date.clone();
                        clone.setSeconds(59);
                        clone.setMinutes(59);
                        clone.setHours(23);
                        long end = clone.getTime() / 1000;
                        clone.setSeconds(0);
                        clone.setMinutes(0);
                        clone.setHours(0);
                        long start = clone.getTime() / 1000;
                        return Single.create(new SingleOnSubscribe<List<? extends HeartRateModel>>() {
                            @Override
                            public void subscribe(SingleEmitter<List<? extends HeartRateModel>> emitter) throws Exception {
                                List<? extends HeartRateModel> heartRateModels = KernelHelper.getInstance().getHeartRateModelComponentService()
                                        .reqHeartRateList(start, end, KernelHelper.getTagId(), 2);
                                // size() is read directly, so the service must return a non-null
                                // list. An exception thrown here reaches the subscriber as an
                                // error through Single.create.
                                if (heartRateModels.size() > 0) {
                                    emitter.onSuccess(heartRateModels);
                                } else {
                                    heartRateModels = KernelHelper.getInstance().getHeartRateModelComponentService()
                                            .reqHeartRateList(start, end, KernelHelper.getTagId(), 1);
                                    emitter.onSuccess(heartRateModels);
                                }
                            }
                        });
                    }
                })
                .map(new Function<List<? extends HeartRateModel>, HeartSingleModel>() {
                    @Override
                    public HeartSingleModel apply(List<? extends HeartRateModel> heartRateModels) throws Exception {
                        return analysisDayHeartRate(heartRateModels, age, KernelHelper.getTagId());
                    }
                })
                .toList().map(new Function<List<HeartSingleModel>, HeartMultiModel>() {
                    @Override
                    public HeartMultiModel apply(List<HeartSingleModel> heartSingleModels) throws Exception {
                        return analysisMultiHeartRate(heartSingleModels);
                    }
                });
    }

    /**
     * Folds per-day models into multi-day figures. The four per-day lists get one entry per day,
     * zeros included, so they stay index-aligned with the input. The average, min and max are
     * averaged only over days whose average is positive, and resting rate only over those days
     * that also have a positive resting rate. Zone times are summed over all days. Example: daily
     * averages 70, 0 and 80 give a count of 2 and an average of 75, with integer division
     * truncating.
     */
    private HeartMultiModel analysisMultiHeartRate(List<HeartSingleModel> heartSingleModels) {
        HeartMultiModel multiModel = new HeartMultiModel();
        multiModel.setAverageHeartRateList(new ArrayList<Integer>());
        multiModel.setRestHeartRateList(new ArrayList<Integer>());
        multiModel.setMaxHeartRateList(new ArrayList<Integer>());
        multiModel.setMinHeartRateList(new ArrayList<Integer>());
        // The lists are set before this early return, so callers get empty lists rather than null,
        // while the single-model list stays unset.
        if (heartSingleModels == null || heartSingleModels.size() <= 0) {
            return multiModel;
        }
        multiModel.setHeartSingleModelList(heartSingleModels);
        float restTime = 0, warmUpTime = 0, fatBurningTime = 0, aerobicTime = 0, anaerobicTime = 0, limitTime = 0;
        int averageHeartRateCount = 0, averageHeartRateSum = 0, minHeartRateSum = 0, maxHeartRateSum = 0;
        int restHeartRateCount = 0, restHeartRateSum = 0;
        for (HeartSingleModel model : heartSingleModels) {
            multiModel.getRestHeartRateList().add(model.getRestHeartRate());
            multiModel.getMaxHeartRateList().add(model.getMaxHeartRate());
            multiModel.getMinHeartRateList().add(model.getMinHeartRate());
            multiModel.getAverageHeartRateList().add(model.getAverageHeartRate());

            if (model.getAverageHeartRate() > 0) {
                averageHeartRateCount++;
                averageHeartRateSum += model.getAverageHeartRate();
                minHeartRateSum += model.getMinHeartRate();
                maxHeartRateSum += model.getMaxHeartRate();
                // Nested under the average check, so a resting rate on a day with no positive
                // average is ignored.
                if (model.getRestHeartRate() > 0) {
                    restHeartRateCount++;
                    restHeartRateSum += model.getRestHeartRate();
                }
            }
            restTime += model.getRestTime();
            warmUpTime += model.getWarmUpTime();
            fatBurningTime += model.getFatBurningTime();
            aerobicTime += model.getAerobicTime();
            anaerobicTime += model.getAnaerobicTime();
            limitTime += model.getLimitTime();
        }
        multiModel.setAverageHeartRate(averageHeartRateCount == 0 ? 0 : averageHeartRateSum / averageHeartRateCount);
        multiModel.setRestHeartRate(restHeartRateCount == 0 ? 0 : restHeartRateSum / restHeartRateCount);
        multiModel.setMaxHeartRate(averageHeartRateCount == 0 ? 0 : maxHeartRateSum / averageHeartRateCount);
        multiModel.setMinHeartRate(averageHeartRateCount == 0 ? 0 : minHeartRateSum / averageHeartRateCount);
        multiModel.setRestTotalTime(restTime);
        multiModel.setWarmUpTotalTime(warmUpTime);
        multiModel.setFatBurningTotalTime(fatBurningTime);
        multiModel.setAerobicTotalTime(aerobicTime);
        multiModel.setAnaerobicTotalTime(anaerobicTime);
        multiModel.setLimitTotalTime(limitTime);
        return multiModel;
    }

    /**
     * Returns the analysis for one day, served from the cache when present. The MD5 of start, end
     * and age is the cache key, so the same day with a different age is analysed and cached
     * separately. After both setter blocks, clone holds 00:00:00, which analysisData later uses as
     * the upload timestamp.
     */
    public Single<HeartSingleModel> reqHeartRate(final int age, Date date) {
        Date clone = (Date) date.clone();
        clone.setSeconds(59);
        clone.setMinutes(59);
        clone.setHours(23);
        final long end = clone.getTime() / 1000;
        clone.setSeconds(0);
        clone.setMinutes(0);
        clone.setHours(0);
        final long start = clone.getTime() / 1000;
        final String md5 = MD5Utils.getMD5(start, end, age);
        return reqAnalysisCache(md5, start, end).
                flatMap(new Function<String, SingleSource<HeartSingleModel>>() {
                    @Override
                    public SingleSource<HeartSingleModel> apply(String s) throws Exception {
                        // A non-empty cache string is read as the Gson JSON of a HeartSingleModel,
                        // the same form analysisData writes.
                        if (isCacheEmpty(s)) {
                            return analysisData(age, clone, end, start, md5);
                        } else {
                            return Single.just(new Gson().fromJson(s, HeartSingleModel.class));
                        }
                    }
                });
    }

    /**
     * Runs on a cache miss. The source-2 samples come from the Single, while the source-1 list is
     * read synchronously inside the map on whichever thread runs it. If any source-2 samples
     * exist, the day is analysed from them and the source-1 samples are attached for display.
     * Otherwise the day is analysed from the source-1 samples alone.
     */
    private Single<HeartSingleModel> analysisData(final int age, final Date clone, final long end, final long start, final String md5) {
        return KernelHelper.getInstance().getService(HeartRateModelComponentService.class)
                .reqHeartRateByCondition(start, end, KernelHelper.getTagId(), 2)
                .map(new Function<List<? extends HeartRateModel>, HeartSingleModel>() {
                    @Override
                    public HeartSingleModel apply(List<? extends HeartRateModel> heartRateModels) throws Exception {
                        List<? extends HeartRateModel> heartRateModelList = KernelHelper.getInstance().getHeartRateModelComponentService()
                                .reqHeartRateList(start, end, KernelHelper.getTagId(), 1);
                        List<HeartRateBean> heartRateBeanList = new ArrayList<>();
                        if (heartRateModels.size() > 0) {
                            return combinedDeviceWithPhone(heartRateModels, heartRateModelList, heartRateBeanList, age, start, end);
                        } else {
                            return analysisDayHeartRate(heartRateModelList, age, KernelHelper.getTagId());
                        }
                    }
                }).map(new Function<HeartSingleModel, HeartSingleModel>() {
                    @Override
                    public HeartSingleModel apply(HeartSingleModel heartSingleModel) throws Exception {
                        // Every freshly computed model is cached under md5 with the same 30001
                        // value that reqAnalysisCache reads with. This includes the all-zero model
                        // for a day without samples, whose JSON is still non-empty.
                        KernelHelper.getInstance().getService(CacheModelComponentService.class).saveAnalysisData(md5, new Gson().toJson(heartSingleModel), 30001);
                        // The upload is started here, inside the map, and its outcome does not
                        // change the returned model.
                        uploadAnalysisResult(heartSingleModel, clone.getTime() / 1000);
                        return heartSingleModel;
                    }
                });
    }

    /**
     * True for null as well as for the empty string, per TextUtils.isEmpty.
     */
    private boolean isCacheEmpty(String s) {
        return TextUtils.isEmpty(s);
    }


    /**
     * Statistics and zone times come from the source-2 list only, so source-1 samples do not
     * affect them. The source-1 samples are copied into heartRateBeanList, which replaces the
     * phone list set by analysisDayHeartRate. The last heart rate then comes from the latest
     * source-2 record the service reports, or from the final phone bean when its time is later.
     * That final bean is the newest only if the source-1 list is in time order.
     */
    private HeartSingleModel combinedDeviceWithPhone(List<? extends HeartRateModel> heartRateModels, List<? extends HeartRateModel> heartRateModelList, List<HeartRateBean> heartRateBeanList, int age, long start, long end) throws Exception {
        HeartSingleModel heartSingleModel  = analysisDayHeartRate(heartRateModels, age, KernelHelper.getTagId());
        if (heartRateModelList != null && heartRateModelList.size() > 0) {
            for (HeartRateModel model : heartRateModelList) {
                HeartRateBean bean = new HeartRateBean(model.time, model.value, model.duration, model.dataSource);
                heartRateBeanList.add(bean);
            }
        }
        heartSingleModel.setHeartRateByPhoneList(heartRateBeanList);

        // Overrides the last value that analysisDayHeartRate took from the final list element.
        // When this returns null, the earlier values stay.
        HeartRateModel model =KernelHelper.getInstance().getHeartRateModelComponentService().
                reqLatestHeartRate(start, end, KernelHelper.getTagId(), 2);
        if(model != null){
            heartSingleModel.setLastHeartRate(model.value);
            heartSingleModel.setLastHeartRateTime(model.time);
        }

        if(heartRateBeanList.size() >0){
            HeartRateBean heartRateBean = heartRateBeanList.get(heartRateBeanList.size() -1);
            if(heartRateBean.getTime() > heartSingleModel.getLastHeartRateTime()){
                heartSingleModel.setLastHeartRate(heartRateBean.getHeartRate());
                heartSingleModel.setLastHeartRateTime(heartRateBean.getTime());
            }
        }

        return heartSingleModel;
    }

    /**
     * Wraps the synchronous cache lookup in a Single. A null result becomes the empty string
     * because a Single in RxJava 2 cannot emit null, and isCacheEmpty treats both alike.
     */
    private Single<String> reqAnalysisCache(final String key, final long start, final long end) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                String analysisData = KernelHelper.getInstance().getService(CacheModelComponentService.class).reqAnalysisCache(key, start, end, 30001);
                if (TextUtils.isEmpty(analysisData)) {
                    analysisData = "";
                }
                emitter.onSuccess(analysisData);
            }
        });
    }

    /**
     * Builds the upload payload from the day model. Each zone time is multiplied by 60 and
     * truncated to int, so a restTime of 3.5 becomes 210. The info time is the start of the day
     * containing timestamp, as TimeUtils computes it. Nothing is sent while KernelHelper reports
     * offline, and the request is fire-and-forget through NoAnswerSingleObserver.
     */
    private void uploadAnalysisResult(HeartSingleModel result, long timestamp) {
        HeartRateAnalysisModel model = new HeartRateAnalysisModel();
        model.setMinHeartRate(result.getMinHeartRate());
        model.setMaxHeartRate(result.getMaxHeartRate());
        model.setRestHeartRate(result.getRestHeartRate());
        model.setInactiveTime((int) (result.getRestTime() * 60));
        model.setWarmUpTime((int) (result.getWarmUpTime() * 60));
        model.setFatBurningTime((int) (result.getFatBurningTime() * 60));
        model.setAerobicTime((int) (result.getAerobicTime() * 60));
        model.setAnaerobicTime((int) (result.getAnaerobicTime() * 60));
        model.setExtremeTime((int) (result.getLimitTime() * 60));
        model.setInfoTime(TimeUtils.getTimeZeroOfDay(timestamp));
        if (!KernelHelper.isOffline()) {
            KernelHelper.getInstance().getService(HttpSdkProtocolComponentService.class)
                    .insertHeartRateAnalysisData(KernelHelper.getTagId(), model)
                    .subscribe(new NoAnswerSingleObserver());
        }
    }

    /**
     * Computes one day's statistics from a sample list. Every sample becomes a HeartRateBean,
     * which goes into the heart-rate list when dataSource is 2 and into the phone list otherwise.
     * Positive samples feed the average, min and max, and each adds 2 to exactly one zone total.
     * The resting-rate search runs in the same pass. Null or empty input returns a model with
     * empty lists and zero values.
     */
    private HeartSingleModel analysisDayHeartRate(List<? extends HeartRateModel> heartRateModels, int age, long tagId) throws Exception {
        // Zone bounds scale with 220 - age. Age 30 gives maxHR 190 and bounds 95, 114, 133, 152
        // and 171, so a value of 120 is above 114 and at most 133 and adds to fatBurningTime.
        int maxHR = 220 - age;
        HeartSingleModel heartSingleModel = new HeartSingleModel();
        heartSingleModel.setHeartRateList(new ArrayList<HeartRateBean>());
        heartSingleModel.setHeartRateByPhoneList(new ArrayList<HeartRateBean>());
        if (heartRateModels == null || heartRateModels.size() <= 0) {
            return heartSingleModel;
        }
        float restTime = 0, warmUpTime = 0, fatBurningTime = 0, aerobicTime = 0, anaerobicTime = 0, limitTime = 0;
        // restHeartRate starts at Integer.MAX_VALUE as a not-found marker. min and max use 0 as
        // not-set, which works because only positive values reach them.
        int restHeartRate = Integer.MAX_VALUE, count = 0, maxHeartRate = 0, minHeartRate = 0;
        List<HeartRateModel> heartRateList = new ArrayList<>();
        List<HeartRateModel> lowHeartRateList = new ArrayList<>();
        long restHeartRateTime = 0;
        int averageHeartRate = 0;
        int index = 0;
        for (HeartRateModel model : heartRateModels) {
            // Resting-rate search: in every run of five samples by position, the first two are
            // skipped and the next three form a window. index counts every sample, valid or not,
            // so window positions never shift.
            if (!(index % 5 == 0 || index % 5 == 1)) {
                heartRateList.add(model);
                // A window is accepted only if all three values are in 1..120 and consecutive
                // times are at most HEART_INTERVAL apart. Its lowest value and that value's time
                // then go into lowHeartRateList. Any rejection also empties lowHeartRateList, so
                // three lows must come from three back-to-back accepted windows, that is, fifteen
                // consecutive samples. Every path through the loop clears heartRateList, so it
                // never holds more than three.
                if (heartRateList.size() == 3) {
                    HeartRateModel lowModel = new HeartRateModel();
                    lowModel.value = Integer.MAX_VALUE;
                    for (int i = 0; i < heartRateList.size(); i++) {
                        if (heartRateList.get(i).value <= 0 || heartRateList.get(i).value > 120) {//排除错误心率
                            heartRateList.clear();
                            lowHeartRateList.clear();
                            break;
                        }
                        // The i == 0 and i == 1 checks compare times only, so element i + 1 is
                        // never read past index 2.
                        if (i == 0 && heartRateList.get(i + 1).time - heartRateList.get(i).time > HEART_INTERVAL) {//排除2分钟以上无效数据
                            heartRateList.clear();
                            lowHeartRateList.clear();
                            break;
                        }
                        if (i == 1 && heartRateList.get(i + 1).time - heartRateList.get(i).time > HEART_INTERVAL) {//排除2分钟以上无效数据
                            heartRateList.clear();
                            lowHeartRateList.clear();
                            break;
                        }
                        if (lowModel.value > heartRateList.get(i).value) {
                            lowModel.value = heartRateList.get(i).value;
                            lowModel.time = heartRateList.get(i).time;
                        }

                        // Reaching i == 2 means all checks passed, so the window's low is
                        // recorded.
                        if (i == 2) {
                            lowHeartRateList.add(lowModel);
                            heartRateList.clear();
                        }
                    }
                }

                // Three lows qualify only if each pair differs by at most 80. Their mean value and
                // mean time become a candidate, and the smallest candidate of the day is kept; for
                // example, lows 58, 60 and 65 give 183 / 3 = 61. Whatever the outcome, the lows
                // are cleared afterwards so the next group starts fresh.
                if (lowHeartRateList.size() == 3) {
                    for (int i = 0; i < lowHeartRateList.size(); i++) {
                        if (i == 0) {
                            if (Math.abs(lowHeartRateList.get(0).value - lowHeartRateList.get(1).value) > 80) {
                                break;
                            }
                        } else if (i == 1) {
                            if (Math.abs(lowHeartRateList.get(1).value - lowHeartRateList.get(2).value) > 80) {
                                break;
                            }
                        } else {
                            if (Math.abs(lowHeartRateList.get(2).value - lowHeartRateList.get(0).value) > 80) {
                                break;
                            }
                            int heartTemp = 0;
                            long timeTemp = 0;
                            for (HeartRateModel sleepModel : lowHeartRateList) {
                                heartTemp += sleepModel.value;
                                timeTemp += sleepModel.time;
                            }
                            int tempRestHeart = heartTemp / 3;//求3次的静息心率平均值
                            long tempHeartTime = timeTemp / 3;//求3次时间的平均值
                            Log.i(TAG, "静息心率 = " + tempRestHeart);
                            Log.i(TAG, "静息心率时间 = " + tempHeartTime);
                            if (restHeartRate > tempRestHeart) {
                                restHeartRate = tempRestHeart;
                                restHeartRateTime = tempHeartTime;
                            }
                        }
                    }
                    lowHeartRateList.clear();
                }
            }
            index++;

            // A bean is built for every sample, including non-positive values, so the lists hold
            // the full series while the statistics use positive values only.
            HeartRateBean heartRateBean = new HeartRateBean();
            heartRateBean.setHeartRate(model.value);
            heartRateBean.setTime(model.time);
            heartRateBean.setDataSource(model.dataSource);
            heartRateBean.setDuration(model.duration);
            if (model.value > 0) {
                count++;
                averageHeartRate += model.value;
                if (minHeartRate == 0 || model.value < minHeartRate) {
                    minHeartRate = model.value;
                }
                if (maxHeartRate == 0 || model.value > maxHeartRate) {
                    maxHeartRate = model.value;
                }
                if (model.value <= 0.5 * maxHR) {
                    restTime += 2;
                } else if (model.value > 0.5 * maxHR && model.value <= 0.6 * maxHR) {
                    warmUpTime += 2;
                } else if (model.value > 0.6 * maxHR && model.value <= 0.7 * maxHR) {
                    fatBurningTime += 2;
                } else if (model.value > 0.7 * maxHR && model.value <= 0.8 * maxHR) {
                    aerobicTime += 2;
                } else if (model.value > 0.8 * maxHR && model.value <= 0.9 * maxHR) {
                    anaerobicTime += 2;
                } else {
                    limitTime += 2;
                }
            }
            if (model.dataSource == 2) {
                heartSingleModel.getHeartRateList().add(heartRateBean);
            } else {
                heartSingleModel.getHeartRateByPhoneList().add(heartRateBean);
            }
        }
        // Any step record within 900 either side of the resting time discards the resting rate, as
        // does finding no candidate at all.
        List<?> stepModels = KernelHelper.getInstance().getService(StepModelComponentService.class)
                .reqStepList(restHeartRateTime - 900, restHeartRateTime + 900);
        if (stepModels.size() != 0 || restHeartRate == Integer.MAX_VALUE || restHeartRateTime == 0) {
            heartSingleModel.setRestHeartRate(0);
        } else {
            heartSingleModel.setRestHeartRate(restHeartRate);
        }
        heartSingleModel.setMaxHeartRate(maxHeartRate);
        // Guarded against a count of 0 when no sample is positive. The mean is truncated by
        // integer division.
        heartSingleModel.setAverageHeartRate(averageHeartRate / (count == 0 ? 1 : count));
        heartSingleModel.setMinHeartRate(minHeartRate);
        heartSingleModel.setRestTime(restTime);
        heartSingleModel.setWarmUpTime(warmUpTime);
        heartSingleModel.setFatBurningTime(fatBurningTime);
        heartSingleModel.setAerobicTime(aerobicTime);
        heartSingleModel.setAnaerobicTime(anaerobicTime);
        heartSingleModel.setLimitTime(limitTime);
        // The last heart rate is the final element of the input as given, even when its value is
        // not positive.
        heartSingleModel.setLastHeartRate(heartRateModels.get(heartRateModels.size() - 1).value);
        heartSingleModel.setLastHeartRateTime(heartRateModels.get(heartRateModels.size() - 1).time);
        return heartSingleModel;
    }
}
