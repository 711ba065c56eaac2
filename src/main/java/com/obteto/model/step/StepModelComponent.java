/*
 * Wires step data into the kernel. On install it keeps the context, creates a sync helper bound to
 * itself, takes the shared process singleton and restarts the timers. Reads and writes go to the
 * raw and processed step tables through the database DAOs, scoped to the current tag id unless a
 * user id is passed. Device data arrives as a JSON list and each row is stamped with the owner,
 * serial number and fixed fields. The rows are then handed to the process component, which decides
 * what reaches the processed table. Server sync is delegated to a generic runner fed with the sync
 * helper.
 */
package com.obteto.model.step;

import android.content.Context;

import androidx.work.ListenableWorker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.step.BaseStepModelComponent;
import com.obteto.core.component.model.step.StepEntity;
import com.obteto.core.util.LogUtils;
import com.obteto.model.base.BaseModelDb;
import com.obteto.model.base.SyncServerModelDataComponent;
import com.obteto.model.base.step.StepModelDao;

import io.reactivex.Single;

import java.util.List;

public class StepModelComponent extends BaseStepModelComponent {

    private Context mContext;
    private StepModelProcessComponent mStepModelProcessComponent;
    private StepModelSyncComponent mStepModelSyncComponent;

    @Override
    public void allInstall(Context context) {

    }

    @Override
    public void onInstall(Context context) {
        // Every DAO accessor here goes through BaseModelDb.getInstance(mContext), so a call made
        // before onInstall would pass a null context.
        mContext = context;
        mStepModelSyncComponent = new StepModelSyncComponent(context, this);
        mStepModelProcessComponent = StepModelProcessComponent.getInstance(mContext);
        // This comes after both helper fields are set, because the overrides the base class
        // drives, syncModelTask and saveDeviceData, read them.
        resetModelTimer();
    }


    @Override
    public void onUninstall(Context context) {

    }

    private int mStepCount = 0;


    private void stopTimer() {
        mTimerDisposable.clear();
    }

    @Override
    public List<? extends StepEntity> reqStepList(long startTime, long endTime) throws Exception {
        return mStepModelProcessComponent.reqModelList(startTime, endTime);
    }

    @Override
    public List<StepEntity> reqLocalStepList(long startTime, long endTime) {
        // This filters by updateTime, not sample time; the sync helper's reqLocalList uses it to
        // find rows changed within a window.
        return getModelDao().reqStepListByUpdateTime(startTime, endTime, KernelHelper.getTagId());
    }

    @Override
    public long changeDataUserId(long oldUserId, long newUserId) {
        // Both the processed and the raw tables move to the new user, but the returned count comes
        // from the raw table's moveData only.
        BaseModelDb.getInstance(mContext).stepModelProcessedDao().moveData(oldUserId, newUserId);
        return getModelDao().moveData(oldUserId, newUserId);
    }

    @Override
    public int getSumStepByTime(long startTime, long endTime, long userId) {
        return BaseModelDb.getInstance(mContext).stepModelProcessedDao().reqSumStepByTime(userId, startTime, endTime);
    }

    @Override
    public int getSumStepByTime(long startTime, long endTime) {
        // Same sum from the processed table, scoped to the current tag id instead of an explicit
        // user.
        return BaseModelDb.getInstance(mContext).stepModelProcessedDao().reqSumStepByTime(KernelHelper.getTagId(),
                startTime, endTime);
    }


    @Override
    public void insertStepData(List<StepEntity> stepEntities) {
        // Rows go through the process component so each one is merged against the processed table
        // rather than written straight in.
        mStepModelProcessComponent.insertModel(stepEntities);
    }

    private StepModelDao getModelDao() {
        return BaseModelDb.getInstance(mContext).stepModelDao();
    }

    @Override
    protected boolean saveDeviceData(String data) {
        // Parses the device JSON, then overwrites owner, serial number, data number, a 300
        // duration and data source 2, which processed() lets replace a stored source 1 row.
        // updateTime is now in seconds, so a sync by update time picks these rows up. Returns true
        // no matter how many rows arrived.
        List<StepEntity> stepEntities =
                new Gson().fromJson(data, new TypeToken<List<StepEntity>>() {
                }.getType());
        long nowTime = System.currentTimeMillis() / 1000;
        String sn = KernelHelper.getInstance().getBleProtocolComponentService().getSNCode();
        for (StepEntity entity : stepEntities) {
            entity.userId = KernelHelper.getTagId();
            entity.sn = sn;
            entity.dataNumber = StepModelSyncComponent.STEP_DATA_NUMBER;
            entity.duration = 300;
            entity.dataSource = 2;
            entity.updateTime = nowTime;
        }
        this.insertStepData(stepEntities);
        return true;
    }

    @Override
    protected String getModelTag() {
        return "记步";
    }

    @Override
    protected Single<Boolean> syncModelTask() {
        return new SyncServerModelDataComponent<>(mStepModelSyncComponent, getModelTag()).syncModelTask();
    }

    @Override
    public long reqLocalLastUpdateTime() {
        return getModelDao().reqLastUpdateTime(KernelHelper.getTagId());
    }


    @Override
    public String getVersion() {
        return "1.0.0";
    }


    @Override
    public void resetModelTimer() {
        LogUtils.e("KernelManager", "init()");
        // Clearing mTimerDisposable first makes a repeat call replace the timers instead of adding
        // to them; the sync timer starts only when the kernel is not offline.
        mTimerDisposable.clear();
        startTimerReqDeviceData();
        if (!KernelHelper.isOffline()) {
            startTimerSyncModelData();
        }
    }

    @Override
    public Class<? extends ListenableWorker> getWorkerClass() {
        // StepModelWorker repeats this class's saveDeviceData stamping but returns whether the
        // list was empty.
        return StepModelWorker.class;
    }

    @Override
    protected int getReqDeviceDataType() {
        // Same type code that StepModelWorker returns.
        return 0;
    }
}
