/*
 * Singleton that keeps heart-rate records in a raw table and a processed table and decides, per
 * record, whether the processed row is inserted, replaced or kept as stored.
 * BaseModelProcessComponent drives it through the overridden hooks, which supply DAOs, JSON
 * conversion, the sync type and month tags keyed by data number 30001 and the current tag id. All
 * database access goes through BaseModelDb, using the context passed to the first getInstance
 * call.
 */
package com.obteto.model.heart;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.heart.entity.HeartRateModel;
import com.obteto.core.component.model.heart.entity.HeartRateModelProcessed;
import com.obteto.core.component.model.upload.MonthTagEntity;
import com.obteto.model.base.BaseModelDb;
import com.obteto.model.base.BaseModelProcessComponent;
import com.obteto.model.base.heartrate.HeartRateProcessedDao;

import java.lang.reflect.Type;
import java.util.List;

public class HeartRateProcessComponent extends BaseModelProcessComponent<HeartRateModel, HeartRateModelProcessed> {
    /**
     * Created once; the contexts passed to later getInstance calls are ignored.
     */
    private static HeartRateProcessComponent mInstance;
    private Context mContext;

    public static HeartRateProcessComponent getInstance(Context context) {
        // Locking on the class makes concurrent first calls create a single instance.
        synchronized (HeartRateProcessComponent.class) {
            if (mInstance == null) {
                mInstance = new HeartRateProcessComponent(context);
            }
        }
        return mInstance;
    }

    private HeartRateProcessComponent(Context context) {
        mContext = context;
    }

    /**
     * Sync type 3, the same value HeartRateSyncModelComponent uses.
     */
    @Override
    protected int getUserSyncType() {
        return 3;
    }

    @Override
    protected void saveProcessEntities(List<HeartRateModelProcessed> list) {
        getProcessedDao().save(list);
    }

    @Override
    protected void saveProcessEntity(HeartRateModelProcessed model) {
        getProcessedDao().save(model);
    }

    @Override
    protected void saveEntities(List<HeartRateModel> list) {
        BaseModelDb.getInstance(mContext).heartRateDao().save(list);
    }

    /**
     * Reads processed rows for the current tag id only.
     */
    @Override
    protected List<? extends HeartRateModel> reqProcessedEntities(long startTime, long endTime) {
        return BaseModelDb.getInstance(mContext).heartRateProcessedDao().queryHeartRateEntity(startTime, endTime, KernelHelper.getTagId());
    }

    /**
     * Merges the entity with the stored one at the same time: device data replaces
     * other sources, a valid value replaces an invalid one; otherwise nothing is written.
     */
    @Override
    protected HeartRateModelProcessed processed(HeartRateModel model) {
        HeartRateModelProcessed processed = copy(model);
        HeartRateModelProcessed processedDb = getProcessedDao().queryEquallyIndexEntity(processed.time, processed.userId);
        if (processedDb == null) {
            return processed;
        }
        // The device check comes before the value check, so a device record replaces a non-device
        // row even when its value is 0 or less.
        if (processed.dataSource == 2 && processedDb.dataSource != 2) {
            processed.id = processedDb.id;
            return processed;
        }

        // From here both rows count as the same priority, and a non-positive incoming value never
        // replaces anything.
        if (processed.value <= 0) {
            return null;
        }

        if (processedDb.value <= 0) {
            processed.id = processedDb.id;
            return processed;
        }


        return null;
    }

    /**
     * Copies field by field, including id, so a new processed row takes the raw model's id unless
     * processed swaps in a stored one.
     */
    private HeartRateModelProcessed copy(HeartRateModel model) {
        HeartRateModelProcessed process = new HeartRateModelProcessed();
        process.id = model.id;
        process.time = model.time;
        process.sn = model.sn;
        process.duration = model.duration;
        process.userId = model.userId;
        process.value = model.value;
        process.dataNumber = model.dataNumber;
        process.dataSource = model.dataSource;
        process.updateTime = model.updateTime;
        return process;
    }

    private HeartRateProcessedDao getProcessedDao() {
        return BaseModelDb.getInstance(mContext).heartRateProcessedDao();
    }

    /**
     * Reads raw rows for the current tag id.
     */
    @Override
    protected List<HeartRateModel> reqEntities(long startTime, long endTime) {
        return BaseModelDb.getInstance(mContext).heartRateDao().reqHeartRateByCondition(startTime, endTime, KernelHelper.getTagId());
    }

    /**
     * Checks whether a month tag already exists for this user, month start and data number 30001.
     */
    @Override
    protected boolean isExistTag(long monthStartTime) {
        return BaseModelDb.getInstance(mContext).monthTagDao().isExistTag(KernelHelper.getTagId(), monthStartTime, 30001);
    }

    /**
     * Writes the month tag to the local monthTagDao; nothing is sent over the network here.
     */
    @Override
    protected void uploadMonthTag(long monthStartTime) {
        MonthTagEntity monthTagEntity = new MonthTagEntity();
        monthTagEntity.dataNumber = 30001;
        monthTagEntity.monthTag = monthStartTime;
        monthTagEntity.userId = KernelHelper.getTagId();
        BaseModelDb.getInstance(mContext).monthTagDao().save(monthTagEntity);
    }

    @Override
    protected List<HeartRateModel> convertEntity(String eventListJson) {
        Type type = new TypeToken<List<HeartRateModel>>() {
        }.getType();
        Gson gson = new Gson();
        List<HeartRateModel> list = gson.fromJson(eventListJson, type);
        // Converted records take their own time as update time, unlike device data, which uses the
        // current clock.
        for (HeartRateModel model : list) {
            model.userId = KernelHelper.getTagId();
            model.updateTime = model.time;
        }
        return list;
    }
}
