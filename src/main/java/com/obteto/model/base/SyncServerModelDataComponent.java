/*
 * Runs one two-way sync between the server and local storage for a single model type through a
 * SyncModelService. The constructor snapshots the local sync time and the last update time, and
 * loads the local rows between them as upload candidates, so an instance reflects the state at
 * construction. syncModelTask asks the server for its sync time. If that time is newer than the
 * local one, server rows from the last sync day onward are written locally, the candidates are
 * uploaded, months are tagged and the sync time is advanced; otherwise only the upload runs.
 * mUploadFailed is shared between the upload step and the final step of the download chain.
 */
package com.obteto.model.base;

import com.obteto.core.util.LogUtils;
import com.obteto.core.util.TimeUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 同步服务器数据组件
 * 1.先去获取服务器最新更新时间
 * 2.比较最新更新时间和本地最新的同步时间，如果服务器的时间大则说明本地需要更新数据,否则本地需要上传数据
 */
public class SyncServerModelDataComponent<T> {

    private SyncModelService<T> mSyncModelService;

    /**
     * Filled once in the constructor; both sync paths upload this same list.
     */
    private List<T> mUploadData = new ArrayList<>();

    private final long mLocalSyncTime;

    private final long mUpdateTime;

    private String mTypeName;

    /**
     * Set when the server rejects the upload. It stays set for the life of the instance and makes
     * the download path skip advancing the sync time.
     */
    private boolean mUploadFailed;

    public SyncServerModelDataComponent(SyncModelService<T> syncModelService, String typeName) {
        this.mSyncModelService = syncModelService;
        // Both times are read before reqLocalData, since they bound the upload query.
        this.mUpdateTime = syncModelService.getLastUpdateTime();
        this.mLocalSyncTime = syncModelService.getLocalSyncTime();
        // 本地同步时间到最后更新时间之间需要上传的数据
        this.mUploadData.addAll(syncModelService.reqLocalData(mLocalSyncTime, mUpdateTime));
        this.mTypeName = typeName;
        LogUtils.d(mTypeName + "同步模型数据", "开始执行模型同步,最新更新时间:" + mUpdateTime);
    }

    private long getNowTime() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).getTimeInMillis() / 1000L;
    }

    public Single<Boolean> syncModelTask() {
        // 获取远程同步时间
        return mSyncModelService.reqServerSyncTime().flatMap(new Function<Long, SingleSource<Boolean>>() {
            @Override
            public SingleSource<Boolean> apply(Long serverSyncTime) throws Exception {
                // 比较时间
                return compareLastUpdateTime(serverSyncTime, mLocalSyncTime);
            }
        });
    }

    /**
     * 比较最后更新时间
     * 1.1.服务器更新时间大于本地更新时间，说明本地需要下载服务器数据
     * 1.2.服务器更新时间等于或者小于本地时间，将本地数据上传
     *
     * @param serverSyncTime 服务器更新时间
     * @param syncTime       本地更新时间
     */
    private Single<Boolean> compareLastUpdateTime(long serverSyncTime, long syncTime) {
        LogUtils.d(mTypeName + "同步模型数据", "服务器同步时间:" + serverSyncTime + "本地同步时间:" + syncTime);
        // The comparison is strictly greater, so equal times go to upload. Example: server 100 and
        // local 80 downloads, while server 80 and local 80 only uploads.
        if (serverSyncTime > syncTime) {
            LogUtils.d(mTypeName + "同步模型数据", "服务器同步时间大于本地时间,说明本地需要下拉服务器数据");
            return downloadModelData(serverSyncTime);
        }
        LogUtils.d(mTypeName + "同步模型数据", "服务器同步时间小于或者等于本地时间,说明本地需要上传本地数据");
        return uploadModelData(mUploadData);
    }

    /**
     * 下载模型数据
     */
    private Single<Boolean> downloadModelData(final long syncTime) {
        // Start of the download window. With no previous sync (0 or less) it begins at the start
        // of the previous month, the same month updateMonthTag computes. Otherwise it begins at
        // the start of the day of the last sync, so that whole day is fetched again.
        long localSyncTime = mLocalSyncTime;
        if (localSyncTime <= 0) {
            localSyncTime = TimeUtils.getMonthZeroTime(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) - 1);
        } else {
            localSyncTime = TimeUtils.getTimeZeroOfDay(localSyncTime);
        }

        // The steps run in order: fetch, write to the database, then upload local rows, so the
        // write completes before the upload starts; an error at any step ends the chain with that
        // error.
        return mSyncModelService.reqServerSyncData(localSyncTime, syncTime).flatMap(new Function<List<T>, SingleSource<Boolean>>() {
            @Override
            public SingleSource<Boolean> apply(List<T> entities) throws Exception {
                LogUtils.d(mTypeName + "同步模型数据", "获得服务器数据大小:" + entities.size());
                // 服务器数据写入本地数据库
                return mSyncModelService.writeModelDb(entities);
            }
        }).flatMap(new Function<Boolean, SingleSource<Boolean>>() {
            @Override
            public SingleSource<Boolean> apply(Boolean aBoolean) throws Exception {
                LogUtils.d(mTypeName + "同步模型数据", "插入数据库完毕:" + aBoolean);
                return uploadModelData(mUploadData);
            }
        }).map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean aBoolean) throws Exception {
                // This runs after the upload step. With BaseModelSyncComponent's forward-only
                // setter, a successful upload that stored mUpdateTime and this call storing
                // syncTime leave the larger of the two. Example: 120 then 150 ends at 150.
                LogUtils.d(mTypeName + "同步模型数据", "设置本地同步时间:" + syncTime);
                // The local sync time is set to the server time only if tagging succeeded and the
                // local upload did not fail; it is skipped otherwise.
                return updateMonthTag() && (mUploadFailed || mSyncModelService.setLocalSyncTime(syncTime));
            }
        });
    }

    /**
     * 上传模型数据
     */
    private Single<Boolean> uploadModelData(List<T> list) {
        // Upload happens only when the two snapshot times differ and there are candidate rows;
        // otherwise true is emitted at once.
        boolean allowUpload = mLocalSyncTime != mUpdateTime && list.size() != 0;
        if (allowUpload) {
            final Single<List<T>> single = Single.just(list);
            return single.flatMap(new Function<List<T>, SingleSource<? extends Boolean>>() {
                @Override
                public SingleSource<? extends Boolean> apply(List<T> data) throws Exception {
                    LogUtils.d(mTypeName + "同步模型数据", "上传本地数据大小:" + data.size());
                    return data.size() > 0 ? mSyncModelService.uploadLocalData(data, mUpdateTime)
                            : Single.just(false);
                }
            }).observeOn(Schedulers.io()).map(new Function<Boolean, Boolean>() {
                @Override
                public Boolean apply(Boolean aBoolean) throws Exception {
                    // A rejected upload is turned into true so the download chain still reaches
                    // its final step; the rejection is kept only in mUploadFailed.
                    if (!aBoolean) {
                        LogUtils.d(mTypeName + "同步模型数据", "上传本地数据失败");
                        mUploadFailed = true;
                        return true;
                    }
                    LogUtils.d(mTypeName + "同步模型数据", "设置本地同步时间:" + mUpdateTime);
                    // On success the local sync time becomes the snapshot's last update time, the
                    // upper bound of the rows just uploaded.
                    return mSyncModelService.setLocalSyncTime(mUpdateTime);
                }
            });
        } else {
            LogUtils.d(mTypeName + "同步模型数据", "时间区间相等不需要上传数据");
            return Single.just(true);
        }
    }

    /**
     * 更新月份标记
     *
     * @return
     */
    private boolean updateMonthTag() {
        LogUtils.d(mTypeName + "同步模型数据", "更新月份,本地时间:" + mLocalSyncTime);
        List<Long> list = new ArrayList<>();
        // Months are tagged only on a first sync, and the two tagged are the current and the
        // previous month, which is the window downloadModelData fetched. Otherwise an empty list
        // is passed on, which BaseModelSyncComponent saves as no tags and reports as true.
        if (mLocalSyncTime <= 0) {
            list.add(TimeUtils.getMonthZeroTime(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH)));
            list.add(TimeUtils.getMonthZeroTime(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) - 1));
        }
        return mSyncModelService.uploadMonthTag(list);
    }

    /**
     * 同步模型数据服务
     *
     * @param <T>
     */
    public interface SyncModelService<T> {

        /**
         * 获取本地同步时间
         *
         * @return
         */
        long getLocalSyncTime();

        /**
         * 设置本地同步时间
         *
         * @param time
         * @return
         */
        boolean setLocalSyncTime(long time);

        /**
         * 获取最后更新时间
         *
         * @return
         */
        long getLastUpdateTime();

        /**
         * 拿到服务器的同步时间
         *
         * @return
         */
        Single<Long> reqServerSyncTime();

        /**
         * 拿到服务器数据
         *
         * @param startTime
         * @param endTime
         * @return
         */
        Single<java.util.List<T>> reqServerSyncData(long startTime, long endTime);

        /**
         * @param list
         * @return
         */
        Single<Boolean> writeModelDb(List<T> list);

        /**
         * 拿到本地需要上传的数据
         *
         * @param startTime
         * @param endTime
         * @return
         */
        java.util.List<T> reqLocalData(long startTime, long endTime);

        /**
         * 上传本地数据到服务器
         *
         * @param list
         * @param lastUpdateTime
         * @return
         */
        Single<Boolean> uploadLocalData(List<T> list, long lastUpdateTime);

        /**
         * 上传月份标记
         *
         * @param list
         * @return
         */
        boolean uploadMonthTag(List<Long> list);
    }
}
