/*
 * Serves heart-rate analysis requests. Requests by date go to a HeartAnalysisHelper made in the
 * constructor. The string variants fix the age at 18 and turn the helper's result into JSON with
 * Gson. Requests by time range load models from the heart-rate model service and copy each one
 * into a HeartRateBean. The list-of-ranges variant runs those range requests one after another and
 * collects the results in input order.
 */
package com.obteto.analysis.heart;

import android.content.Context;

import com.google.gson.Gson;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.analysis.heart.BaseHeartRateAnalysisComponent;
import com.obteto.core.component.model.heart.HeartRateModelComponentService;
import com.obteto.core.component.model.heart.analysis.HeartMultiModel;
import com.obteto.core.component.model.heart.analysis.HeartRateBean;
import com.obteto.core.component.model.heart.analysis.HeartSingleModel;
import com.obteto.core.component.model.heart.entity.HeartRateModel;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HeartAnalysisComponent extends BaseHeartRateAnalysisComponent {

    private Context mContext;

    private HeartAnalysisHelper mHeartAnalysisHelper;

    public HeartAnalysisComponent() {
        super();
        // One helper is created per component and shared by every date-based request.
        mHeartAnalysisHelper = new HeartAnalysisHelper();
    }

    @Override
    public void allInstall(Context context) {
    }

    @Override
    public void onInstall(Context context) {
        mContext = context;
    }

    @Override
    public void onUninstall(Context context) {
        mContext = null;
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public Single<HeartSingleModel> reqHeartRate(int age, Date date) {
        return mHeartAnalysisHelper.reqHeartRate(age, date);
    }

    @Override
    public Single<? extends HeartMultiModel> reqHeartRate(int age, Date... dates) {
        return mHeartAnalysisHelper.reqHeartRate(age, dates);
    }

    @Override
    public Single<String> reqHeartRate(Date date) {
        // Uses a fixed age of 18 and reuses the age-taking overload, then serializes the whole
        // single-day model.
        Single<HeartSingleModel> heartSingleModelSingle = reqHeartRate(18, date);

        return heartSingleModelSingle.map(new Function<HeartSingleModel, String>() {
            @Override
            public String apply(HeartSingleModel heartSingleModel) throws Exception {
                return new Gson().toJson(heartSingleModel);
            }
        });
    }

    @Override
    public Single<String> reqHeartRate(Date... dates) {
        // Same fixed age of 18 for the multi-date form; the whole multi-day model is serialized.
        Single<? extends HeartMultiModel> heartSingleModelSingle = reqHeartRate(18, dates);

        return heartSingleModelSingle.map(new Function<HeartMultiModel, String>() {
            @Override
            public String apply(HeartMultiModel heartMultiModel) throws Exception {
                return new Gson().toJson(heartMultiModel);
            }
        });
    }

    @Override
    public Single<List<HeartRateBean>> reqHeartRate(long startTime, long endTime) {
        // Passes the current tag id from KernelHelper and the literal 2 as further query
        // conditions, along with the time bounds.
        return KernelHelper.getInstance().getHeartRateModelComponentService()
                .reqHeartRateByCondition(startTime, endTime, KernelHelper.getTagId(), 2)
                .map(new Function<List<? extends HeartRateModel>, List<HeartRateBean>>() {
                    @Override
                    public List<HeartRateBean> apply(List<? extends HeartRateModel> heartRateModels) throws Exception {
                        List<HeartRateBean> heartRateBeans = new ArrayList<>();
                        // Copies duration, data source, value and time from each model into a new
                        // bean, keeping the service's order. An empty result gives an empty list.
                        for (HeartRateModel heartRateModel : heartRateModels) {
                            HeartRateBean heartRateBean = new HeartRateBean();
                            heartRateBean.setDuration(heartRateModel.duration);
                            heartRateBean.setDataSource(heartRateModel.dataSource);
                            heartRateBean.setHeartRate(heartRateModel.value);
                            heartRateBean.setTime(heartRateModel.time);
                            heartRateBeans.add(heartRateBean);
                        }

                        return heartRateBeans;
                    }
                });
    }

    @Override
    public Single<List<List<HeartRateBean>>> reqHeartRate(List<Map<String, Long>> startAndEnd) {
        // Each map must hold both "startTime" and "endTime". A missing key gives null, and
        // unboxing that to long throws a NullPointerException. The outer list order follows
        // the input order through concatMapSingle.
        return Observable.fromIterable(startAndEnd)
                .concatMapSingle(new Function<Map<String, Long>, SingleSource<List<HeartRateBean>>>() {
                    @Override
                    public SingleSource<List<HeartRateBean>> apply(Map<String, Long> stringLongMap) throws Exception {
                        return reqHeartRate(stringLongMap.get("startTime"), stringLongMap.get("endTime"));
                    }
                })
                .toList();
    }

    @Override
    public long moveData(long sourceId, long toId) {
        // Uses the heart-rate model service looked up by class and returns its result unchanged.
        return KernelHelper.getInstance().getService(HeartRateModelComponentService.class).moveData(sourceId, toId);
    }
}
