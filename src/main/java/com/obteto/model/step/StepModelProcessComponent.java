/*
 * Decides how raw step rows become processed rows, filling in the step-specific hooks of
 * BaseModelProcessComponent. One shared instance, created lazily under a class lock, keeps the
 * first context it gets and reaches the raw, processed and month tag tables through it. For each
 * incoming row, processed() copies it and looks up a stored processed row with the same time and
 * user. It then returns the copy to insert, the copy carrying the stored id to overwrite, or null
 * to keep what is stored. Month tags record, per user, which months hold step data under the step
 * data number.
 */
package com.obteto.model.step;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.step.StepEntity;
import com.obteto.core.component.model.step.StepEntityProcessed;
import com.obteto.core.component.model.upload.MonthTagEntity;
import com.obteto.model.base.BaseModelDb;
import com.obteto.model.base.BaseModelProcessComponent;
import com.obteto.model.base.step.StepModelProcessedDao;

import java.util.List;

public class StepModelProcessComponent extends BaseModelProcessComponent<StepEntity, StepEntityProcessed> {
    private Context mContext;

    public static StepModelProcessComponent getInstance(Context context) {
        // The null check sits inside the lock so two threads cannot each build an instance; the
        // context from the first call is kept in the static instance and later contexts are
        // ignored.
        synchronized (StepModelProcessComponent.class) {
            if (mInstance == null) {
                mInstance = new StepModelProcessComponent(context);
            }
        }
        return mInstance;
    }

    private StepModelProcessComponent(Context context) {
        this.mContext = context;
    }

    private static StepModelProcessComponent mInstance;

    @Override
    protected void saveProcessEntities(List<StepEntityProcessed> changeEntities) {
        getStepModelProcessedDao().save(changeEntities);
    }

    @Override
    protected void saveProcessEntity(StepEntityProcessed changeEntity) {
        getStepModelProcessedDao().save(changeEntity);
    }

    @Override
    protected void saveEntities(List<StepEntity> insertEntities) {
        BaseModelDb.getInstance(mContext).stepModelDao().save(insertEntities);
    }

    @Override
    protected StepEntityProcessed processed(StepEntity stepEntity) {
        StepEntityProcessed insertStep = copy(stepEntity);
        // The match is on sample time and user only, so a slot and user map to one stored row
        // here.
        StepEntityProcessed processedStep = getStepModelProcessedDao().queryEquallyIndexEntity(stepEntity.time,
                stepEntity.userId);
        if (processedStep == null) {
            return insertStep;
        }
        // An existing record is only replaced when it is empty or when device data overrides source 1
        if (insertStep.value <= 0) {
            // An incoming zero or negative count never replaces a stored row, not even an empty
            // one.
            return null;
        }
        if (processedStep.value <= 0) {
            // Taking the stored id makes the save target that row; for example, stored value 0 and
            // incoming 120 gives the 120 row under the old id.
            insertStep.id = processedStep.id;
            return insertStep;
        }
        // Example: stored 500 from source 1 and incoming 300 from source 2 is replaced with 300,
        // while any other non-empty pair, such as two source 2 rows, keeps the stored row.
        if (processedStep.dataSource == 1 && insertStep.dataSource == 2) {
            insertStep.id = processedStep.id;
            return insertStep;
        }
        return null;
    }

    private StepModelProcessedDao getStepModelProcessedDao() {
        return BaseModelDb.getInstance(mContext).stepModelProcessedDao();
    }

    private StepEntityProcessed copy(StepEntity stepEntity) {
        StepEntityProcessed processedEntity = new StepEntityProcessed();
        // The id is copied from the raw row; processed() swaps in the stored row's id when it
        // overwrites.
        processedEntity.id = stepEntity.id;
        processedEntity.sn = stepEntity.sn;
        processedEntity.time = stepEntity.time;
        processedEntity.duration = stepEntity.duration;
        processedEntity.userId = stepEntity.userId;
        processedEntity.value = stepEntity.value;
        processedEntity.dataNumber = stepEntity.dataNumber;
        processedEntity.dataSource = stepEntity.dataSource;
        processedEntity.updateTime = stepEntity.updateTime;
        return processedEntity;
    }

    @Override
    protected void uploadMonthTag(long monthTimeStamp) {
        MonthTagEntity tag = new MonthTagEntity();
        // Tags are keyed by user, month timestamp and step data number, the same three values
        // isExistTag looks up below.
        tag.dataNumber = StepModelSyncComponent.STEP_DATA_NUMBER;
        tag.monthTag = monthTimeStamp;
        tag.userId = KernelHelper.getTagId();
        BaseModelDb.getInstance(mContext).monthTagDao().save(tag);
    }

    @Override
    protected List<StepEntity> convertEntity(String data) {
        List<StepEntity> stepEntities = new Gson().fromJson(data, new TypeToken<List<StepEntity>>() {
        }.getType());
        for (StepEntity entity : stepEntities) {
            entity.userId = KernelHelper.getTagId();
            // Here updateTime is the sample time, unlike the sync helper's convertEntity, which
            // stamps the time passed in.
            entity.updateTime = entity.time;
        }
        return stepEntities;
    }

    @Override
    protected List<? extends StepEntity> reqProcessedEntities(long startTime, long endTime) {
        // Processed rows for the current tag id; reqEntities below reads the raw table with the
        // same filter.
        return BaseModelDb.getInstance(mContext).stepModelProcessedDao().queryStepEntity(startTime, endTime, KernelHelper.getTagId());
    }

    @Override
    protected List<StepEntity> reqEntities(long startTime, long endTime) {
        return BaseModelDb.getInstance(mContext).stepModelDao().reqStepList(startTime, endTime, KernelHelper.getTagId());
    }

    @Override
    protected boolean isExistTag(long timeStamp) {
        return BaseModelDb.getInstance(mContext).monthTagDao().isExistTag(KernelHelper.getTagId(),
                timeStamp, StepModelSyncComponent.STEP_DATA_NUMBER);
    }

    @Override
    protected int getUserSyncType() {
        // Same value that StepModelSyncComponent.getUserSyncType returns.
        return 1;
    }
}
