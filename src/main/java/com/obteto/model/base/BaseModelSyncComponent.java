/*
 * Implements the sync-service contract on top of shared preferences, the HTTP protocol service and
 * the local month-tag table. JSON conversion, local queries, inserts, the key, the type code, the
 * data number, getLastUpdateTime and uploadLocalData are left to subclasses. The sync time is
 * stored under the key from getSyncKey, reads as 0 when never stored, and only moves forward.
 * Server data is fetched asynchronously and converted on the io scheduler, and it is written when
 * the Single returned by writeModelDb is subscribed.
 */
package com.obteto.model.base;

import android.content.Context;

import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.BaseModelEntity;
import com.obteto.core.component.model.upload.MonthTagEntity;
import com.obteto.core.component.protocol.http.HttpSdkProtocolComponentService;
import com.obteto.core.util.SpUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseModelSyncComponent<T extends BaseModelEntity> implements SyncServerModelDataComponent.SyncModelService<T> {

    protected Context mContext;

    public BaseModelSyncComponent(Context context) {
        this.mContext = context;
    }

    /**
     * A value of 0 means no sync has happened yet; SyncServerModelDataComponent then starts its
     * download at the previous month and tags two months.
     */
    public long getLocalSyncTime() {
        return SpUtils.getLong(mContext, getSyncKey(), 0);
    }

    /**
     * Forward-only: a value not greater than the stored one is ignored, and the method returns
     * true either way. Example: with 150 stored, a call with 120 keeps 150.
     */
    public boolean setLocalSyncTime(long syncTime) {
        if (syncTime > SpUtils.getLong(mContext, getSyncKey())) {
            SpUtils.putLong(mContext, getSyncKey(), syncTime);
        }
        return true;
    }

    public Single<Long> reqServerSyncTime() {
        return KernelHelper.getInstance().getService(HttpSdkProtocolComponentService.class)
                .reqUserSyncTime(KernelHelper.getTagId(), getUserSyncType());
    }

    @Override
    public Single<List<T>> reqServerSyncData(long startTime, final long endTime) {
        return KernelHelper.getInstance().getService(HttpSdkProtocolComponentService.class).reqModelData(
                getUserSyncType(), KernelHelper.getTagId(), startTime, endTime)
                .observeOn(Schedulers.io())
                .map(new Function<String, List<T>>() {
                    @Override
                    public List<T> apply(String s) throws Exception {
                        return convertEntity(s, endTime);
                    }
                });
    }

    /**
     * 将服务器数据写入数据库
     *
     * @param entities
     * @return
     */
    @Override
    public Single<Boolean> writeModelDb(final List<T> entities) {
        // Nothing is inserted until subscription; an exception thrown by insertData is delivered
        // as the Single's error instead of true.
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> e) throws Exception {
                insertData(entities);
                e.onSuccess(true);
            }
        });
    }

    @Override
    public List<T> reqLocalData(final long startTime, final long endTime) {
        return reqLocalList(startTime, endTime);
    }

    @Override
    public boolean uploadMonthTag(List<Long> monthList) {
        // A null list returns false, while an empty list still calls save with no tags and returns
        // true.
        if (monthList == null) {
            return false;
        }
        List<MonthTagEntity> tags = new ArrayList<>();
        for (Long time : monthList) {
            MonthTagEntity entity = new MonthTagEntity();
            // Each tag records this model's data number, the month start time and the current tag
            // id.
            entity.dataNumber = getModelDataNumber();
            entity.monthTag = time;
            entity.userId = KernelHelper.getTagId();
            tags.add(entity);
        }
        BaseModelDb.getInstance(mContext).monthTagDao().save(tags);
        return true;
    }

    protected abstract List<T> convertEntity(String s, long endTime);

    protected abstract List<T> reqLocalList(long startTime, long endTime);

    protected abstract void insertData(List<T> entities);

    /**
     * 获取SyncKey
     *
     * @return
     */
    protected abstract String getSyncKey();

    /**
     * 获取user类型
     *
     * @return
     */
    protected abstract int getUserSyncType();

    /**
     * 获取数据数量
     *
     * @return
     */
    protected abstract int getModelDataNumber();
}
