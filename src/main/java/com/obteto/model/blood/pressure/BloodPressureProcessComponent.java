/*
 * Supplies blood-pressure specifics to BaseModelProcessComponent: JSON conversion, time-range
 * queries on the local table, month-tag bookkeeping and saving. needProcess returns false and the
 * processing hooks store nothing, so the processed and raw queries run the same DAO call. Month
 * tags are written with record number 30003 and the current tag id, the same keys isExistTag looks
 * up.
 */
package com.obteto.model.blood.pressure;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.blood.pressure.BloodPressureEntity;
import com.obteto.core.component.model.upload.MonthTagEntity;
import com.obteto.model.base.BaseModelDb;
import com.obteto.model.base.BaseModelProcessComponent;

import java.util.List;

public class BloodPressureProcessComponent extends BaseModelProcessComponent<BloodPressureEntity, BloodPressureEntity> {
    private Context mContext;

    public BloodPressureProcessComponent(Context context) {
        mContext = context;
    }


    @Override
    protected void uploadMonthTag(long monthTag) {
        MonthTagEntity monthTagEntity = new MonthTagEntity();
        monthTagEntity.dataNumber = 30003;
        monthTagEntity.monthTag = monthTag;
        monthTagEntity.userId = KernelHelper.getTagId();
        BaseModelDb.getInstance(mContext).monthTagDao().save(monthTagEntity);
    }

    @Override
    protected List<BloodPressureEntity> convertEntity(String modelListJson) {
        TypeToken<List<BloodPressureEntity>> bloodPressureTypeToken = new TypeToken<List<BloodPressureEntity>>() {
        };
        List<BloodPressureEntity> bloodPressureEntities = new Gson().fromJson(modelListJson, bloodPressureTypeToken.getType());
        for (BloodPressureEntity entity : bloodPressureEntities) {
            entity.userId = KernelHelper.getTagId();
            entity.updateTime = entity.time;
        }
        return bloodPressureEntities;
    }

    @Override
    protected List<? extends BloodPressureEntity> reqProcessedEntities(long startTime, long endTime) {
        // Identical to reqEntities, since this component keeps no separate processed form.
        return BaseModelDb.getInstance(mContext).bloodPressureDao().queryBloodPressureList(startTime, endTime, KernelHelper.getTagId());
    }

    @Override
    protected List<BloodPressureEntity> reqEntities(long startTime, long endTime) {
        return BaseModelDb.getInstance(mContext).bloodPressureDao().queryBloodPressureList(startTime, endTime, KernelHelper.getTagId());
    }

    @Override
    protected int getUserSyncType() {
        return 6;
    }

    @Override
    protected boolean isExistTag(long monthTag) {
        // Looks up the same user, month and record-number triple that uploadMonthTag stores, so a
        // tag saved there is found here.
        return BaseModelDb.getInstance(mContext).monthTagDao().isExistTag(KernelHelper.getTagId(), monthTag, 30003);
    }

    @Override
    protected boolean needProcess() {
        // Returns false, which tells the base class these entities need no processing step.
        return false;
    }

    @Override
    protected BloodPressureEntity processed(BloodPressureEntity bloodPressureEntity) {
        return null;
    }

    @Override
    protected void saveProcessEntities(List<BloodPressureEntity> entities) {
    }

    @Override
    protected void saveProcessEntity(BloodPressureEntity entity) {

    }


    @Override
    protected void saveEntities(List<BloodPressureEntity> entities) {
        BaseModelDb.getInstance(mContext).bloodPressureDao().save(entities);
    }

}
