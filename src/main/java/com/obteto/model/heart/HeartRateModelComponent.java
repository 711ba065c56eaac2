/*
 * Heart-rate model component that gets heart-rate data from the device and the server into local
 * storage and answers queries over it. onInstall stores the context, creates the sync helper and
 * the shared process component, then starts the timers through the base class. Device JSON and
 * single records are stamped with user, serial number and fixed metadata, then handed to
 * HeartRateProcessComponent.insertModel. Reads use the raw heart-rate table when dataSource is 1
 * and the process component otherwise. mTimerDisposable is shared with the base class and is
 * cleared on reset and on uninstall.
 */
package com.obteto.model.heart;

import android.content.Context;

import androidx.work.ListenableWorker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.heart.BaseHeartRateModelComponent;
import com.obteto.core.component.model.heart.entity.HeartRateModel;
import com.obteto.core.component.protocol.ble.BleProtocolComponentService;
import com.obteto.model.base.BaseModelDb;
import com.obteto.model.base.SyncServerModelDataComponent;
import com.obteto.model.base.heartrate.HeartRateDao;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 心率请求数据类
 */
public class HeartRateModelComponent extends BaseHeartRateModelComponent {
    /**
     * Duration stamped on each record that comes from the device or from server sync;
     * HeartRateSyncModelComponent and HeartRateWorker read it from here, so all three paths stay
     * the same.
     */
    public static final int HEART_RATE_DURATION = 120;

    private HeartRateSyncModelComponent mHeartRateSyncModelComponent;
    private HeartRateProcessComponent mHeartRateProcessComponent;
    private Context mContext;

    /**
     * Order matters: mContext must be set before any DAO lookup, and the timers start last so that
     * a tick reaching save already has a process component.
     */
    @Override
    public void onInstall(Context context) {
        mContext=context;
        mHeartRateSyncModelComponent = new HeartRateSyncModelComponent(context, this);
        mHeartRateProcessComponent = HeartRateProcessComponent.getInstance(context);
        resetModelTimer();
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    /**
     * 重置心率定时器
     */
    @Override
    public void resetModelTimer() {
        // Existing timers are cleared before new ones start, so calling reset more than once does
        // not add timers.
        mTimerDisposable.clear();
        startTimerReqDeviceData();
        // Device polling always starts, but the server sync timer starts only when KernelHelper
        // does not report offline mode.
        if (!KernelHelper.isOffline()) {
            startTimerSyncModelData();
        }
    }


    /**
     * Parses a JSON array of records and gives every record the same update time, in seconds, plus
     * the current tag id and the BLE serial number, then saves the whole list through the process
     * component; it returns true in all cases.
     */
    @Override
    protected boolean saveDeviceData(String deviceData) {
        Type type = new TypeToken<List<HeartRateModel>>() {
        }.getType();
        List<HeartRateModel> data = new Gson().fromJson(deviceData, type);
        final long updateTime = System.currentTimeMillis() / 1000L;
        String sn = KernelHelper.getInstance().getBleProtocolComponentService().getSNCode();
        for (HeartRateModel heartRateModel : data) {
            heartRateModel.userId = KernelHelper.getTagId();
            heartRateModel.sn = sn;
            // Same data number that the process and sync components use for queries and month
            // tags.
            heartRateModel.dataNumber = 30001;
            heartRateModel.duration = HEART_RATE_DURATION;
            // 2: data coming from the device
            heartRateModel.dataSource = 2;
            heartRateModel.updateTime = updateTime;
        }
        save(data);
        return true;
    }

    @Override
    protected String getModelTag() {
        return "心率";
    }

    /**
     * Device request type 2, the same value HeartRateWorker uses.
     */
    @Override
    protected int getReqDeviceDataType() {
        return 2;
    }

    /**
     * A new SyncServerModelDataComponent is built on each call, but it always wraps the one
     * mHeartRateSyncModelComponent made in onInstall.
     */
    @Override
    protected Single<Boolean> syncModelTask() {
        SyncServerModelDataComponent<HeartRateModel> heartRateModelSyncServerModelDataComponent = new SyncServerModelDataComponent(mHeartRateSyncModelComponent, "心率");
        return heartRateModelSyncServerModelDataComponent.syncModelTask();
    }

    @Override
    public Class<? extends ListenableWorker> getWorkerClass() {
        return HeartRateWorker.class;
    }

    @Override
    public List<? extends HeartRateModel> reqHeartRateList(long startTime, long endTime, long userId, int dataSource) throws Exception {
        // With dataSource 1 the raw table is filtered by source and the current tag id, not the
        // userId argument. Any other value, such as 2, reads through the process component and
        // ignores both userId and dataSource.
        if (dataSource == 1) {
            return getHeartRateDao().reqHeartRateByCondition(startTime, endTime, KernelHelper.getTagId(), dataSource);
        } else {
            return mHeartRateProcessComponent.reqModelList(startTime, endTime);
        }
    }

    @Override
    public long moveData(long fromId, long toId) {
        // Rows are reassigned in the processed table first, then in the raw table; only the raw
        // table's result is returned.
        BaseModelDb.getInstance(mContext).heartRateProcessedDao().moveData(fromId,toId);
        return getHeartRateDao().moveData(fromId, toId);
    }

    /**
     * Unlike reqHeartRateList, this uses the caller's userId as given.
     */
    @Override
    public HeartRateModel reqLatestHeartRate(long start, long end, long userId, int dataSource) {
        return getHeartRateDao().reqLatestHeartRate(start, end, userId, dataSource);
    }

    @Override
    public void allInstall(Context context) {
    }

    @Override
    public void onUninstall(Context context) {
        stopTimerReqHeartRate();
    }

    private void stopTimerReqHeartRate() {
        if (mTimerDisposable != null) {
            mTimerDisposable.clear();
        }
    }

    private HeartRateDao getHeartRateDao() {
        return BaseModelDb.getInstance(mContext).heartRateDao();
    }

    /**
     * Device data is requested only when the base check passes and the BLE protocol service's
     * heartRate() also returns true.
     */
    @Override
    protected boolean filterReqDeviceData() {
        return super.filterReqDeviceData() && KernelHelper.getInstance().getService(BleProtocolComponentService.class).heartRate();
    }

    /**
     * Stamps the update time in seconds, the data number and the current tag id, but not sn,
     * duration or dataSource, which the caller must set. The record is wrapped in a list so it
     * takes the same insertModel path as batches.
     */
    @Override
    public void save(HeartRateModel heartRateModel) {
        heartRateModel.updateTime = Calendar.getInstance().getTimeInMillis() / 1000L;
        heartRateModel.dataNumber = 30001;
        heartRateModel.userId = KernelHelper.getTagId();
        List<HeartRateModel> modelList = new ArrayList<>();
        modelList.add(heartRateModel);
        mHeartRateProcessComponent.insertModel(modelList);
    }

    /**
     * Records go to insertModel unchanged, so callers must stamp them first, as saveDeviceData and
     * the sync component's convertEntity do.
     */
    @Override
    public void save(List<HeartRateModel> list) {
        mHeartRateProcessComponent.insertModel(list);
    }

    @Override
    public Single<List<? extends HeartRateModel>> reqHeartRateByCondition(final long startTime, final long endTime, final long userId, final int dataSource) {
        // The query runs on subscription, on the subscriber's thread; an exception thrown in
        // subscribe is passed by Single.create to onError.
        return Single.create(new SingleOnSubscribe<List<? extends HeartRateModel>>() {
            @Override
            public void subscribe(SingleEmitter<List<? extends HeartRateModel>> emitter) throws Exception {
                emitter.onSuccess(reqHeartRateList(startTime, endTime, userId, dataSource));
            }

        });
    }

    /**
     * Reads raw rows by update time for the current tag id; the sync component uses this to find
     * local data to upload.
     */
    @Override
    public List<HeartRateModel> reqLocalList(long startTime, long endTime) {
        return getHeartRateDao().reqHeartRateByUpdateTime(startTime, endTime, KernelHelper.getTagId());
    }
}
