/*
 * Heart-rate side of server sync, driven by BaseModelSyncComponent through the overridden hooks.
 * Downloaded JSON is stamped like device data, with dataSource 2 and the update time given by the
 * base class. Local reads and inserts go back through the model component service, so they pass
 * the same process component as device data. Uploads group records by start of day and send one
 * entry per day. The sync key and every query use the current tag id.
 */
package com.obteto.model.heart;

import android.content.Context;

import androidx.collection.LongSparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.FooAnnotationExclusionStrategy;
import com.obteto.core.component.model.heart.HeartRateModelComponentService;
import com.obteto.core.component.model.heart.entity.HeartRateModel;
import com.obteto.core.component.protocol.http.HttpSdkProtocolComponentService;
import com.obteto.core.util.TimeUtils;
import com.obteto.model.base.BaseModelDb;
import com.obteto.model.base.BaseModelSyncComponent;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HeartRateSyncModelComponent extends BaseModelSyncComponent<HeartRateModel> {

    /**
     * The tag id is appended in getSyncKey, so each user keeps a separate last-sync time.
     */
    private static final String KEY_LOCAL_SYNC_TIME = "heart_rate_local_sync_time_";
    private HeartRateModelComponentService mHeartRateModelComponentService;

    public HeartRateSyncModelComponent(Context context, HeartRateModelComponentService heartRateModelComponentService) {
        super(context);
        mHeartRateModelComponentService = heartRateModelComponentService;
    }

    /**
     * Every record gets the same npmTime as its update time, plus the current tag id, the BLE
     * serial number and the fixed heart-rate metadata.
     */
    @Override
    protected List<HeartRateModel> convertEntity(String body, long npmTime) {
        Type type = new TypeToken<List<HeartRateModel>>() {
        }.getType();
        List<HeartRateModel> heartRateModels = new Gson().fromJson(body, type);
        String sn = KernelHelper.getInstance().getBleProtocolComponentService().getSNCode();
        for (HeartRateModel heartRateModel : heartRateModels) {
            heartRateModel.userId = KernelHelper.getTagId();
            heartRateModel.sn = sn;
            heartRateModel.dataNumber = 30001;
            heartRateModel.duration = HeartRateModelComponent.HEART_RATE_DURATION;
            heartRateModel.dataSource = 2;
            heartRateModel.updateTime = npmTime;
        }
        return heartRateModels;
    }

    @Override
    protected String getSyncKey() {
        return KEY_LOCAL_SYNC_TIME + KernelHelper.getTagId();
    }

    @Override
    protected List<HeartRateModel> reqLocalList(long start, long end) {
        return mHeartRateModelComponentService.reqLocalList(start, end);
    }

    /**
     * Goes through the service's list save, which does no stamping, so convertEntity must have
     * stamped the records already.
     */
    @Override
    protected void insertData(List<HeartRateModel> list) {
        mHeartRateModelComponentService.save(list);
    }

    @Override
    protected int getUserSyncType() {
        return 3;
    }


    /**
     * Groups the records by day and uploads them as one entry per day.
     */
    @Override
    public Single<Boolean> uploadLocalData(List<HeartRateModel> list, long up) {
        List<HeartRateUploadModel> uploadModelList = new ArrayList<>();
        LongSparseArray<List<HeartRateModel>> longSparseArray = new LongSparseArray<>();
        for (HeartRateModel heartRateModel : list) {
            // The key is the start of the record's day, so all times within one day share a
            // bucket.
            List<HeartRateModel> temp = longSparseArray.get(TimeUtils.getTimeZeroOfDay(heartRateModel.time));
            if (temp == null) {
                temp = new ArrayList<>();
                longSparseArray.put(TimeUtils.getTimeZeroOfDay(heartRateModel.time), temp);
            }
            temp.add(heartRateModel);
        }
        for (int i = 0; i < longSparseArray.size(); i++) {
            HeartRateUploadModel heartRateUploadModel = new HeartRateUploadModel();
            long key = longSparseArray.keyAt(i);
            List<HeartRateModel> tmps = longSparseArray.get(key);
            heartRateUploadModel.setTime(key);
            heartRateUploadModel.setHeartRateMetadataList(tmps);
            uploadModelList.add(heartRateUploadModel);
        }
        // Serialised with FooAnnotationExclusionStrategy, so any fields that strategy excludes are
        // left out of the upload JSON.
        Gson gson = new GsonBuilder().setExclusionStrategies(new FooAnnotationExclusionStrategy()).create();

        // Any response string maps to true; a failed upload reaches the caller as an error of the
        // Single.
        return KernelHelper.getInstance().getService(HttpSdkProtocolComponentService.class)
                .uploadModelData(getUserSyncType(), gson.toJson(uploadModelList), KernelHelper.getTagId(), up)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        return true;
                    }
                });
    }

    /**
     * Takes the last update time from the raw table for the current tag id.
     */
    @Override
    public long getLastUpdateTime() {
        return BaseModelDb.getInstance(mContext).heartRateDao().reqLastUpdateTime(KernelHelper.getTagId());
    }

    @Override
    protected int getModelDataNumber() {
        return 30001;
    }
}
