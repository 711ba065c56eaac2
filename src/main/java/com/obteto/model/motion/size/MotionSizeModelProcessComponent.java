/*
 * Single shared processor that stores raw motion size rows and derives processed rows from them,
 * built on the base process class. Its overrides supply JSON conversion, queries on the raw and
 * processed tables, month tag checks and saves, each scoped to the current tag id. The rule in
 * processed lets a positive incoming value replace a stored non-positive one. It keeps any stored
 * positive value and skips non-positive input when a row already exists at that time.
 */
package com.obteto.model.motion.size;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.motion.MotionSizeEntity;
import com.obteto.core.component.model.motion.MotionSizeEntityProcessed;
import com.obteto.core.component.model.upload.MonthTagEntity;
import com.obteto.model.base.BaseModelDb;
import com.obteto.model.base.BaseModelProcessComponent;
import com.obteto.model.base.action.MotionSizeDao;
import com.obteto.model.base.action.MotionSizeProcessedDao;
import com.obteto.model.base.upload.MonthTagDao;

import java.util.List;

public class MotionSizeModelProcessComponent extends BaseModelProcessComponent<MotionSizeEntity, MotionSizeEntityProcessed> {

    private static MotionSizeModelProcessComponent sInstance;
    private Context mContext;

    private MotionSizeModelProcessComponent(Context context) {
        mContext = context;
    }

    /**
     * The synchronized check creates the one instance; only the first caller's context is kept,
     * and later contexts are ignored.
     */
    public static MotionSizeModelProcessComponent getInstance(Context context) {
        synchronized (MotionSizeModelProcessComponent.class) {
            if (sInstance == null) {
                sInstance = new MotionSizeModelProcessComponent(context);
            }
        }
        return sInstance;
    }


    @Override
    protected List<MotionSizeEntity> convertEntity(String data) {
        List<MotionSizeEntity> list = new Gson().fromJson(data, new TypeToken<List<MotionSizeEntity>>() {
        }.getType());
        for (MotionSizeEntity entity : list) {
            entity.userId = KernelHelper.getTagId();
            // Unlike the sync path, updateTime is set to the entry's own time.
            entity.updateTime = entity.time;
        }
       return list;
    }

    @Override
    protected List<? extends MotionSizeEntity> reqProcessedEntities(long beginTime, long endTime) {
        return getMotionSizeProcessedDao().querySleepEntity(beginTime, endTime, KernelHelper.getTagId());
    }

    @Override
    protected List<MotionSizeEntity> reqEntities(long beginTime, long endTime) {
        return getModelDao().reqMotionSizeList(beginTime, endTime, KernelHelper.getTagId());
    }

    @Override
    protected boolean isExistTag(long monthStartTime) {
        // Looked up by tag id, month start and the data number 10003, the same triple that
        // uploadMonthTag saves.
        return getMonthTagDao().isExistTag(KernelHelper.getTagId(), monthStartTime, 10003);
    }

    private MotionSizeDao getModelDao(){
        return  BaseModelDb.getInstance(mContext).actionSizeDao();
    }

    private MotionSizeProcessedDao getMotionSizeProcessedDao() {
        return BaseModelDb.getInstance(mContext).motionSizeProcessedDao();
    }

    private MonthTagDao getMonthTagDao() {
        return BaseModelDb.getInstance(mContext).monthTagDao();
    }



    @Override
    protected void uploadMonthTag(long monthStartTime) {
        // Saved locally through the month tag DAO, so isExistTag finds it for the same tag id and
        // month.
        MonthTagEntity monthTagEntity = new MonthTagEntity();
        monthTagEntity.dataNumber = 10003;
        monthTagEntity.monthTag = monthStartTime;
        monthTagEntity.userId = KernelHelper.getTagId();
        BaseModelDb.getInstance(mContext).monthTagDao().save(monthTagEntity);
    }

    @Override
    protected void saveProcessEntities(List<MotionSizeEntityProcessed> list) {
        getMotionSizeProcessedDao().save(list);
    }

    @Override
    protected void saveProcessEntity(MotionSizeEntityProcessed motionSizeEntity) {
        getMotionSizeProcessedDao().save(motionSizeEntity);
    }

    @Override
    protected void saveEntities(List<MotionSizeEntity> entityList) {
        getModelDao().save(entityList);
    }

    @Override
    protected MotionSizeEntityProcessed processed(MotionSizeEntity entity) {
        MotionSizeEntityProcessed item = copy(entity);
        // An existing processed row is matched by the copy's time and user id.
        MotionSizeEntityProcessed processed = getMotionSizeProcessedDao().queryEquallyIndexEntity(item.time, item.userId);
        // With no stored row at that time, the copy is returned whether or not its value is
        // positive.
        if (processed == null) {
            return item;
        } else {
            // Example: stored 0, incoming 5 returns the copy carrying the stored id; stored 3,
            // incoming 5 returns null; any stored row with incoming 0 returns null.
            if (item.value <= 0) {
                //本次值为0无需存入数据库
                return null;
            } else {
                if (processed.value <= 0) {
                    //数据库值为0允许更新
                    item.id = processed.id;
                    return item;
                }else{
                    //数据库值不为0，本次值也不为0无需更新
                    return null;
                }
            }
        }
    }

    private MotionSizeEntityProcessed copy(MotionSizeEntity entity) {
        // Field-by-field copy; id starts as the raw row's id and processed may replace it.
        MotionSizeEntityProcessed processed = new MotionSizeEntityProcessed();
        processed.id = entity.id;
        processed.time = entity.time;
        processed.sn = entity.sn;
        processed.duration = entity.duration;
        processed.userId = entity.userId;
        processed.value = entity.value;
        processed.dataNumber = entity.dataNumber;
        processed.dataSource = entity.dataSource;
        processed.updateTime = entity.updateTime;
        return processed;
    }


    @Override
    protected int getUserSyncType() {
        return 2;
    }

}
