/*
 * Adapts the generic server sync in BaseModelSyncComponent to step data. Local rows are read and
 * written through the step component passed in, scoped by the current tag id. Rows from the server
 * are parsed from JSON and stamped with the user and a given update time before insert. Upload
 * groups rows by day and posts them as one JSON array through the HTTP protocol service.
 */
package com.obteto.model.step;

import android.content.Context;
import android.util.LongSparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.FooAnnotationExclusionStrategy;
import com.obteto.core.component.model.step.StepEntity;
import com.obteto.core.component.model.step.StepModelComponentService;
import com.obteto.core.component.protocol.http.HttpSdkProtocolComponentService;
import com.obteto.core.util.TimeUtils;
import com.obteto.model.base.BaseModelSyncComponent;
import com.obteto.model.step.model.StepUploadModel;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class StepModelSyncComponent extends BaseModelSyncComponent<StepEntity> {

    /**
     * Identifies step data; it is stamped on device rows and month tags and returned by
     * getModelDataNumber.
     */
    public static final int STEP_DATA_NUMBER = 10001;
    private static final String KEY_LOCAL_SYNC_TIME = "step_local_sync_time_";

    private final StepModelComponentService mStepModelComponentService;

    public StepModelSyncComponent(Context context, StepModelComponentService service) {
        super(context);
        this.mStepModelComponentService = service;
    }

    @Override
    protected List<StepEntity> convertEntity(String data, long nowTime) {
        List<StepEntity> stepEntities = new Gson().fromJson(data, new TypeToken<List<StepEntity>>() {
        }.getType());
        for (StepEntity entity : stepEntities) {
            entity.userId = KernelHelper.getTagId();
            // Every row gets the passed nowTime as updateTime, not its sample time.
            entity.updateTime = nowTime;
        }
        return stepEntities;
    }

    @Override
    protected String getSyncKey() {
        // Appending the tag id keeps a separate sync key for each user.
        return KEY_LOCAL_SYNC_TIME + KernelHelper.getTagId();
    }

    @Override
    protected void insertData(List<StepEntity> entities) {
        mStepModelComponentService.insertStepData(entities);
    }

    @Override
    protected List<StepEntity> reqLocalList(long startUpdateTime, long endUpdateTime) {
        return mStepModelComponentService.reqLocalStepList(startUpdateTime, endUpdateTime);
    }

    @Override
    public Single<Boolean> uploadLocalData(List<StepEntity> entities, long syncTime) {
        // An empty entity list still sends a request, carrying an empty JSON array.
        List<StepUploadModel> modelList = new ArrayList<>();
        // Group entries by the start of their day
        LongSparseArray<List<StepEntity>> tempParseList = new LongSparseArray<>();
        for (StepEntity entity : entities) {
            // Rows on the same day share one list; for example, 08:00 and 20:30 of one day both
            // map to that day's zero time and go into one upload model.
            List<StepEntity> stepEntities = tempParseList.get(TimeUtils.getTimeZeroOfDay(entity.time));
            if (stepEntities == null) {
                stepEntities = new ArrayList<>();
                tempParseList.put(TimeUtils.getTimeZeroOfDay(entity.time), stepEntities);
            }
            stepEntities.add(entity);
        }
        // LongSparseArray keeps its keys sorted ascending, so the models come out in day order.
        for (int i = 0; i < tempParseList.size(); i++) {
            StepUploadModel model = new StepUploadModel();
            long key = tempParseList.keyAt(i);
            List<StepEntity> tempEntities = tempParseList.get(key);
            model.setTime(key);
            model.setWalkMetadataList(tempEntities);
            modelList.add(model);
        }
        // The request carries sync type 1, the JSON built with the exclusion strategy applied, the
        // current tag id and syncTime.
        return KernelHelper.getInstance().getService(HttpSdkProtocolComponentService.class).uploadModelData(getUserSyncType(),
                new GsonBuilder().setExclusionStrategies(new FooAnnotationExclusionStrategy()).create().toJson(modelList),
                KernelHelper.getTagId(), syncTime)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String o) throws Exception {
                        // Any response string maps to true; a failed request reaches the
                        // subscriber as the Single's error rather than as false.
                        return true;
                    }
                });
    }

    @Override
    protected int getModelDataNumber() {
        return STEP_DATA_NUMBER;
    }

    @Override
    public long getLastUpdateTime() {
        // Last updateTime in the raw table for the current tag id, read through the step
        // component.
        return mStepModelComponentService.reqLocalLastUpdateTime();
    }

    @Override
    protected int getUserSyncType() {
        return 1;
    }

}
