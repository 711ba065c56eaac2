/*
 * Step analysis component tied to the kernel lifecycle; onInstall creates the helper that
 * single-date requests use, so it must run before reqStepData(Date, ...). Multi-date requests load
 * each day's StepEntity list from StepModelComponentService and hand the day map to
 * StepDataComponent. They emit its SportModel as Gson JSON. Moving data, summing steps and
 * inserting are passed straight to the service from KernelHelper, and the overloads taking a
 * userId ignore it.
 */
package com.obteto.analysis.step;

import android.content.Context;

import com.google.gson.Gson;
import com.obteto.analysis.step.model.SportModel;
import com.obteto.analysis.step.utils.SportTimeUtils;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.analysis.step.BaseStepAnalysisComponent;
import com.obteto.core.component.model.step.StepEntity;
import com.obteto.core.component.model.step.StepModelComponentService;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StepAnalysisComponent extends BaseStepAnalysisComponent {

    /**
     * Created in onInstall; serves the single-date reqStepData calls.
     */
    private StepAnalysisHelper mStepAnalysisHelper;
    private Context mContext;

    @Override
    public void allInstall(Context context) {

    }

    @Override
    public void onInstall(Context context) {
        mContext = context;
        mStepAnalysisHelper = new StepAnalysisHelper();
    }

    @Override
    public void onUninstall(Context context) {
        // Only the context is cleared; the helper from onInstall is kept.
        mContext = null;
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public long moveData(long formUserId, long toUserId) {
        return KernelHelper.getInstance().getService(StepModelComponentService.class).changeDataUserId(formUserId, toUserId);
    }

    public Single<String> analysisStepDetailsMoreData(final Map<Long, List<? extends StepEntity>> map, final Double height, final Double weight, final int exerGoal, final Date... mD) {
        // Work starts on subscription, and the Single completes only when StepDataComponent calls
        // the observer; nothing is emitted after the subscriber disposes.
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> e) throws Exception {
                StepDataComponent stepDataComponent = new StepDataComponent();
                stepDataComponent.setSportResultObserve(new SportResultObserve() {
                    @Override
                    public void onSuccess(SportModel heathModel) {
                        if (!e.isDisposed()) {
                            // A fresh Gson per result serializes the SportModel's fields to JSON.
                            e.onSuccess(new Gson().toJson(heathModel));
                        }
                    }

                    @Override
                    public void onFailure(String failMsg) {
                        if (!e.isDisposed()) {
                            // The failure message becomes a plain Throwable delivered through
                            // onError.
                            e.onError(new Throwable(failMsg));
                        }
                    }
                });
                stepDataComponent.calData(map, height, weight, exerGoal, mD);
            }
        });
    }

    @Override
    public Single<String> reqStepData(long userId, final Date mD, final Double height, final Double weight, final int stepGoal) {
        // userId is not used; the result depends only on date, height, weight and goal.
        return reqStepData(mD, height, weight, stepGoal);
    }

    @Override
    public Single<String> reqStepData(final Date mD, final Double height, final Double weight, final int goal) {
        // Cache-first through StepAnalysisHelper; mStepAnalysisHelper is null until onInstall has
        // run.
        return mStepAnalysisHelper.reqAnalysisData(mD, height, weight, goal);
    }


    @Override
    public Single<String> reqStepData(long userId, final Double height, final Double weight, final int stepGoal, final Date... mD) {
        return reqStepData(height, weight, stepGoal, mD);
    }

    @Override
    public Single<String> reqStepData(final Double height, final Double weight, final int stepGoal, final Date... mD) {
        // Loading and analysis happen when subscribed, on the subscriber's scheduler.
        return Single.just(mD).map(new Function<Date[], Map<Long, List<? extends StepEntity>>>() {
            @Override
            public Map<Long, List<? extends StepEntity>> apply(Date[] dateArr) throws Exception {
                // Insertion-ordered map keyed by each date's getStepFromTime; dates giving the
                // same key keep the first position but end with the later date's list.
                Map<Long, List<? extends StepEntity>> treeMap = new LinkedHashMap<>();
                for (Date date : dateArr) {
                    long todayToTime = SportTimeUtils.getStepToTime(date);
                    long todayFromTime = SportTimeUtils.getStepFromTime(date);
                    treeMap.put(todayFromTime, KernelHelper.getInstance().getService(StepModelComponentService.class).reqStepList(todayFromTime, todayToTime));
                }
                return treeMap;
            }
        }).flatMap(new Function<Map<Long, List<? extends StepEntity>>, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(Map<Long, List<? extends StepEntity>> longListMap) throws Exception {
                // The original date array goes along with the loaded map.
                return analysisStepDetailsMoreData(longListMap, height, weight, stepGoal, mD);
            }
        });
    }

    @Override
    public int changeDataUserId(long sourceUserTagId, long targetUserTagId) {
        // The service's long count is cast to int.
        return (int) KernelHelper.getInstance().getService(StepModelComponentService.class).changeDataUserId(sourceUserTagId, targetUserTagId);
    }

    @Override
    public int getSumStepByTime(long startTime, long endTime, long userId) {
        return KernelHelper.getInstance().getService(StepModelComponentService.class).getSumStepByTime(startTime, endTime,userId);
    }

    @Override
    public int getSumStepByTime(long startTime, long endTime) {
        return KernelHelper.getInstance().getService(StepModelComponentService.class).getSumStepByTime(startTime, endTime);
    }

    @Override
    public void insertStepData(StepEntity... list) {
        // The varargs array is wrapped as a fixed-size list.
        KernelHelper.getInstance().getService(StepModelComponentService.class).insertStepData(Arrays.asList(list));
    }
}
