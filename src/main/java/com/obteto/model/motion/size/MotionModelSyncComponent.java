/*
 * Syncs locally stored motion size entries with the server for the current tag id, filling in the
 * hooks that the base sync class declares. Local rows whose update time falls between the two sync
 * times are read through the model service, grouped by day and posted as one JSON array. Rows
 * returned by the server are parsed, stamped with the tag id and the server sync time, and
 * inserted back through the same service. The service is the only state held, so its queries and
 * inserts decide what each step sees.
 */
package com.obteto.model.motion.size;

import android.content.Context;

import androidx.collection.LongSparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.FooAnnotationExclusionStrategy;
import com.obteto.core.component.model.motion.MotionSizeEntity;
import com.obteto.core.component.model.motion.MotionSizeModelComponentService;
import com.obteto.core.component.protocol.http.HttpSdkProtocolComponentService;
import com.obteto.core.util.TimeUtils;
import com.obteto.model.base.BaseModelSyncComponent;
import com.obteto.model.motion.size.model.ActionRateUploadModel;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class MotionModelSyncComponent extends BaseModelSyncComponent<MotionSizeEntity> {
    /**
     * Returned as the model data number; the same literal is written on device rows and month tags
     * in the sibling files.
     */
    private static final int ACTION_RATE_DATA_NUMBER = 10003;
    private static final String KEY_LOCAL_SYNC_TIME = "action_rate_local_sync_time_";
    private final MotionSizeModelComponentService mMotionSizeModelComponentService;

    public MotionModelSyncComponent(Context context,
                                    MotionSizeModelComponentService sleepModelComponentService) {
        super(context);
        this.mMotionSizeModelComponentService = sleepModelComponentService;
    }

    @Override
    protected String getSyncKey() {
        // The tag id is appended, so each tag id keeps its own local sync time under a separate
        // key.
        return KEY_LOCAL_SYNC_TIME +KernelHelper.getTagId();
    }

    @Override
    protected List<MotionSizeEntity> reqLocalList(long lastLocalSyncTime, long lastServerSyncTime) {
        return mMotionSizeModelComponentService.reqLocalMotionSizeListByUpdateTime(lastLocalSyncTime, lastServerSyncTime);
    }

    @Override
    protected void insertData(List<MotionSizeEntity> data) {
        mMotionSizeModelComponentService.insertMotionData(data);
    }

    @Override
    public Single<Boolean> uploadLocalData(List<MotionSizeEntity> data, long lastServerSyncTime) {
        List<ActionRateUploadModel> modelList = new ArrayList<>();
        // Keyed by the start-of-day value of each entity's time; LongSparseArray keeps its keys
        // sorted, so the upload models come out in ascending day order.
        LongSparseArray<List<MotionSizeEntity>> map = new LongSparseArray<>();
        for (MotionSizeEntity entity : data) {
            // Example: two entries on one day and one on the next give two keys, the first list
            // holding both same-day entries in input order.
            List<MotionSizeEntity> temp = map.get(TimeUtils.getTimeZeroOfDay(entity.time));
            if (temp == null) {
                temp = new ArrayList<>();
                map.put(TimeUtils.getTimeZeroOfDay(entity.time), temp);
            }
            temp.add(entity);
        }
        for (int i = 0; i < map.size(); i++) {
            ActionRateUploadModel rateUploadModel = new ActionRateUploadModel();
            long key = map.keyAt(i);
            List<MotionSizeEntity> temp = map.get(key);
            rateUploadModel.setTime(key);
            rateUploadModel.setActionRangeMetadataList(temp);
            modelList.add(rateUploadModel);
        }
        // The exclusion strategy is applied when serializing; any reply string maps to true, so
        // the body is never inspected and a failed request shows up only as the Single's error.
        return KernelHelper.getInstance().getService(HttpSdkProtocolComponentService.class)
                .uploadModelData(2, new GsonBuilder().setExclusionStrategies(new FooAnnotationExclusionStrategy()).create().toJson(modelList),
                        KernelHelper.getTagId(), lastServerSyncTime).map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String resultData) throws Exception {
                        return true;
                    }
                });
    }

    @Override
    protected List<MotionSizeEntity> convertEntity(String data, long lastServerSyncTime) {
        // Server rows take lastServerSyncTime as updateTime rather than their own time, so they
        // match the server's sync point.
        List<MotionSizeEntity> list = new Gson().fromJson(data, new TypeToken<List<MotionSizeEntity>>() {}.getType());
        for (MotionSizeEntity entity : list) {
            entity.userId = KernelHelper.getTagId();
            entity.updateTime = lastServerSyncTime;
        }
        return list;
    }

    @Override
    protected int getModelDataNumber() {
        return ACTION_RATE_DATA_NUMBER;
    }

    @Override
    protected int getUserSyncType() {
        return 2;
    }

    @Override
    public long getLastUpdateTime() {
        return mMotionSizeModelComponentService.reqLocalLastUpdateTime();
    }
}
