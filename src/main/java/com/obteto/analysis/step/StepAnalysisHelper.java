/*
 * Produces one day's step analysis as JSON, cache first. reqAnalysisData builds an MD5 key and
 * looks it up through CacheModelComponentService for the day's range. Only on an empty result does
 * it load the day's StepEntity list and run StepDataComponent. It then uploads a summary when
 * online and stores the JSON under the same key. Apart from the key, each stage waits until the
 * Single is subscribed.
 */
package com.obteto.analysis.step;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obteto.analysis.step.model.SportModel;
import com.obteto.analysis.step.utils.SportTimeUtils;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.cache.CacheModelComponentService;
import com.obteto.core.component.model.step.StepEntity;
import com.obteto.core.component.model.step.StepModelComponentService;
import com.obteto.core.component.protocol.http.HttpSdkProtocolComponentService;
import com.obteto.core.util.MD5Utils;
import com.obteto.core.util.NoAnswerSingleObserver;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.Date;
import java.util.List;

public class StepAnalysisHelper {

    public Single<String> reqAnalysisData(final Date mD, final Double height, final Double weight, final int exerGoal) {
        // The key uses the exact second of mD rather than the day start, so two times on one day
        // map to different cache entries.
        final String md5 = MD5Utils.getMD5(mD.getTime() / 1000, height, weight, exerGoal);
        return reqAnalysisCache(mD, height, weight, exerGoal, md5).flatMap(new Function<String, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(String cache) throws Exception {
                // Both null and "" count as empty; reqAnalysisCache already turns null into "".
                if (isCacheEmpty(cache)) {//缓存为空
                    return analysisData(mD, height, weight, exerGoal, md5);
                } else {
                    return Single.just(cache);//缓存不为空，返回缓存的数据
                }
            }
        });
    }

    private boolean isCacheEmpty(String cache) {
        return TextUtils.isEmpty(cache);
    }

    /**
     * 数据需要分析
     */
    private Single<String> analysisData(final Date mD, final Double height, final Double weight, final int exerGoal, final String md5) {
        return Single
                .just(mD)
                .map(new Function<Date, List<? extends StepEntity>>() {
                    @Override
                    public List<? extends StepEntity> apply(Date date) throws Exception {
                        // The same day bounds are used by reqAnalysisCache for this date.
                        long todayToTime = SportTimeUtils.getStepToTime(date);
                        long todayFromTime = SportTimeUtils.getStepFromTime(date);
                        return KernelHelper.getInstance().getService(StepModelComponentService.class).reqStepList(todayFromTime, todayToTime);
                    }
                })
                .flatMap(new Function<List<? extends StepEntity>, SingleSource<SportModel>>() {
                    @Override
                    public SingleSource<SportModel> apply(List<? extends StepEntity> packageModels) throws Exception {
                        return analysisStepDetailsData(packageModels, mD, height, weight, exerGoal);
                    }
                })
                .map(new Function<SportModel, String>() {
                    @Override
                    public String apply(SportModel heathModel) throws Exception {
                        // The upload runs only when KernelHelper reports online; offline results
                        // are still cached and returned.
                        if (!KernelHelper.isOffline()) {
                            HttpSdkProtocolComponentService protocolModelService = KernelHelper.getInstance().getService(HttpSdkProtocolComponentService.class);
                            // The chain does not wait for the upload result; distance is truncated
                            // to int and active time is fast plus slow walk time.
                            protocolModelService.insertStepAnalysisData(KernelHelper.getTagId(), (int) heathModel.getDistance(), heathModel.getFastWalkTime() + heathModel.getSlowWalkTime(), SportTimeUtils.getSleepFromTime(mD), heathModel.getFastWalkTime(), heathModel.getRestTime(), heathModel.getSlowWalkTime(), heathModel.getTotalSteps()).subscribe(new NoAnswerSingleObserver());
                        }
                        String healthJsonString = new Gson().toJson(heathModel);// 保存运动分析结果缓存
                        // Saved with the same 10001 type value that reqAnalysisCache looks up, so
                        // the two must match for later cache hits.
                        KernelHelper.getInstance().getService(CacheModelComponentService.class).saveAnalysisData(md5, healthJsonString, 10001);
                        return healthJsonString;
                    }
                });
    }

    private Single<String> reqAnalysisCache(final Date mD, final Double height, final Double weight, final int exerGoal, final String md5) {

        final long todayToTime = SportTimeUtils.getStepToTime(mD);
        final long todayFromTime = SportTimeUtils.getStepFromTime(mD);
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) throws Exception {
                CacheModelComponentService componentService = KernelHelper.getInstance().getService(CacheModelComponentService.class);
                String healthJsonString = componentService.reqAnalysisCache(md5, todayFromTime, todayToTime, 10001);

                // RxJava 2 Single cannot emit null, so a missing entry becomes "".
                e.onSuccess(TextUtils.isEmpty(healthJsonString) ? "" : healthJsonString);
            }
        });
    }

    /**
     * Wraps StepDataComponent's callback in a Single that completes only when calData reports
     * success or failure.
     */
    public Single<SportModel> analysisStepDetailsData(final List<? extends StepEntity> map, final Date mD, final Double height, final Double weight, final int exerGoal) {
        return Single.create(new SingleOnSubscribe<SportModel>() {
            @Override
            public void subscribe(final SingleEmitter<SportModel> e) throws Exception {
                StepDataComponent stepDataComponent = new StepDataComponent();
                stepDataComponent.setSportResultObserve(new SportResultObserve() {
                    @Override
                    public void onSuccess(SportModel heathModel) {
                        e.onSuccess(heathModel);
                    }

                    @Override
                    public void onFailure(String failMsg) {
                        e.onError(new Throwable(failMsg));
                    }
                });
                // The date comes before the goal here, unlike the multi-day calData call in
                // StepAnalysisComponent.
                stepDataComponent.calData(map, height, weight, mD, exerGoal);
            }
        });
    }
}
