/*
 * Adapts blood-pressure records to BaseModelSyncComponent: it reads local rows written in an
 * update-time window, uploads them grouped by day, and turns server JSON back into entities to
 * insert. Reads and inserts go through the BloodPressureModelComponentService passed in, so
 * storage goes through one place, while getLastUpdateTime reads the DAO directly. The sync-time
 * key includes the tag id, so each user keeps a separate sync marker.
 */
package com.obteto.model.blood.pressure;

import android.content.Context;

import androidx.collection.LongSparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.FooAnnotationExclusionStrategy;
import com.obteto.core.component.model.blood.pressure.BloodPressureEntity;
import com.obteto.core.component.model.blood.pressure.BloodPressureModelComponentService;
import com.obteto.core.component.protocol.http.HttpSdkProtocolComponentService;
import com.obteto.core.util.TimeUtils;
import com.obteto.model.base.BaseModelDb;
import com.obteto.model.base.BaseModelSyncComponent;
import com.obteto.model.blood.pressure.model.BloodPressureUploadModel;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureModelSyncComponent extends BaseModelSyncComponent<BloodPressureEntity> {
    /**
     * Prefix only; getSyncKey appends the current tag id.
     */
    private static final String KEY_LOCAL_SYNC_TIME = "blood_pressure_local_sync_time_";

    private BloodPressureModelComponentService mBloodPressureModelComponentService;

    public BloodPressureModelSyncComponent(Context context, BloodPressureModelComponentService bloodPressureModelComponentService) {
        super(context);
        mBloodPressureModelComponentService = bloodPressureModelComponentService;
    }

    @Override
    protected List<BloodPressureEntity> convertEntity(String modelJson, long syncUpdateTime) {
        TypeToken<List<BloodPressureEntity>> bloodPressureTypeToken = new TypeToken<List<BloodPressureEntity>>() {
        };
        List<BloodPressureEntity> models = new Gson().fromJson(modelJson, bloodPressureTypeToken.getType());
        String sn = KernelHelper.getInstance().getBleProtocolComponentService().getSNCode();
        for (BloodPressureEntity model : models) {
            model.userId = KernelHelper.getTagId();
            model.sn = sn;
            model.dataNumber = 30003;
            model.dataSource = 2;
            model.updateTime = syncUpdateTime;
        }
        return models;
    }

    @Override
    protected String getSyncKey() {
        return KEY_LOCAL_SYNC_TIME + KernelHelper.getTagId();
    }

    @Override
    protected List<BloodPressureEntity> reqLocalList(long startUpdateTime, long endUpdateTime) {
        // The window applies to updateTime, through the component's DAO query.
        return mBloodPressureModelComponentService.reqLocalBloodPressureList(startUpdateTime, endUpdateTime);
    }

    @Override
    protected int getModelDataNumber() {
        // Same record number that every save path stamps on the entities.
        return 30003;
    }

    @Override
    protected int getUserSyncType() {
        return 6;
    }

    @Override
    protected void insertData(List<BloodPressureEntity> models) {
        mBloodPressureModelComponentService.save(models);
    }

    @Override
    public Single<Boolean> uploadLocalData(List<BloodPressureEntity> models, long currentUnixTime) {
        List<BloodPressureUploadModel> uploadModels = new ArrayList<>();
        // group the entities by the start of their day
        LongSparseArray<List<BloodPressureEntity>> longSparseArray = new LongSparseArray<>();
        for (BloodPressureEntity model : models) {
            // The day key is computed again in the put below; both calls get the same model.time,
            // so the lookup and the insert use the same key.
            List<BloodPressureEntity> bloodPressureEntities = longSparseArray.get(TimeUtils.getTimeZeroOfDay(model.time));
            if (bloodPressureEntities == null) {
                bloodPressureEntities = new ArrayList<>();
                longSparseArray.put(TimeUtils.getTimeZeroOfDay(model.time), bloodPressureEntities);
            }
            bloodPressureEntities.add(model);
        }
        for (int index = 0; index < longSparseArray.size(); index++) {
            BloodPressureUploadModel uploadModel = new BloodPressureUploadModel();
            long key = longSparseArray.keyAt(index);
            List<BloodPressureEntity> bloodPressureEntities = longSparseArray.get(key);
            uploadModel.setTime(key);
            uploadModel.setBloodPressureMetadataList(bloodPressureEntities);
            uploadModels.add(uploadModel);
        }
        // Serialised with FooAnnotationExclusionStrategy so fields it excludes are left out of the
        // upload. The response body is ignored and mapped to true, so a failed upload arrives only
        // as an error of the Single. An empty list uploads an empty JSON array.
        return KernelHelper.getInstance().getService(HttpSdkProtocolComponentService.class).uploadModelData(getUserSyncType(), new GsonBuilder().setExclusionStrategies(new FooAnnotationExclusionStrategy()).create().toJson(uploadModels), KernelHelper.getTagId(), currentUnixTime).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String result) throws Exception {
                return true;
            }
        });
    }

    @Override
    public long getLastUpdateTime() {
        // Returns whatever the DAO reports as the last update time for the current tag id.
        return BaseModelDb.getInstance(mContext).bloodPressureDao().queryLastUpdateTime(KernelHelper.getTagId());
    }
}
