/*
 * Installs the motion size model: on install it builds the sync component around itself, takes the
 * shared process component and starts the timers. Reads go to the raw table through the DAO, or
 * through the process component for reqMotionSizeList. Device data, synced rows and
 * insertMotionData all pass through the process component's insertModel. mContext must be set by
 * onInstall before any DAO or sync call, since every DAO lookup uses it.
 */
package com.obteto.model.motion.size;

import android.content.Context;

import androidx.work.ListenableWorker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.motion.BaseMotionSizeModelComponent;
import com.obteto.core.component.model.motion.MotionSizeEntity;
import com.obteto.model.base.BaseModelDb;
import com.obteto.model.base.SyncServerModelDataComponent;
import com.obteto.model.base.action.MotionSizeDao;

import io.reactivex.Single;

import java.util.List;

public class MotionSizeModelComponent extends BaseMotionSizeModelComponent {

    private Context mContext;
    private MotionModelSyncComponent mMotionModelSyncComponent;
    private MotionSizeModelProcessComponent mMotionSizeModelProcessComponent;
    private static final String KEY_LOCAL_SYNC_TIME = "action_rate_local_sync_time_";
    @Override
    public void onInstall(Context context) {
        this.mContext = context;
        // Passes itself as the service, so the sync component's reads and inserts loop back into
        // this class.
        mMotionModelSyncComponent = new MotionModelSyncComponent(mContext,this);
        mMotionSizeModelProcessComponent = MotionSizeModelProcessComponent.getInstance(mContext);
        resetModelTimer();
    }

    @Override
    public void allInstall(Context context) {

    }

    private MotionSizeDao getModelDao(){
        return  BaseModelDb.getInstance(mContext).actionSizeDao();
    }

    @Override
    protected Single<Boolean> syncModelTask() {
        // A new sync runner is built on each call, sharing only the sync component and the model
        // tag.
        return new SyncServerModelDataComponent<>(mMotionModelSyncComponent, getModelTag()).syncModelTask();
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public void onUninstall(Context context) {

    }

    @Override
    public List<? extends MotionSizeEntity> reqMotionSizeList(long beginTime, long endTime) throws Exception {
        // Unlike reqLocalMotionSizeList, which reads raw rows straight from the DAO, this goes
        // through the process component.
        return mMotionSizeModelProcessComponent.reqModelList(beginTime, endTime);
    }

    @Override
    public List<MotionSizeEntity> reqLocalMotionSizeList(long beginTime, long endTime) {
        return  getModelDao().reqMotionSizeList(beginTime, endTime, KernelHelper.getTagId());
    }

    @Override
    public long changeDataUserId(long visitorId, long userId) {
        // Processed rows are moved first, and their result is discarded; only the raw table's move
        // result is returned.
        BaseModelDb.getInstance(mContext).motionSizeProcessedDao().moveData(visitorId, userId);
        return getModelDao().moveData(visitorId, userId);
    }

    @Override
    protected boolean saveDeviceData(String data) {
        // Every device row gets the tag id, the current SN, fixed data number, duration and
        // source, and one updateTime in seconds shared by the whole batch.
        List<MotionSizeEntity> list =  new Gson().fromJson(data, new TypeToken<List<MotionSizeEntity>>() { }.getType());
        long updateTime = System.currentTimeMillis() / 1000;
        String sn = KernelHelper.getInstance().getBleProtocolComponentService().getSNCode();
        for (MotionSizeEntity entity : list) {
            entity.userId = KernelHelper.getTagId();
            entity.sn = sn;
            entity.dataNumber = 10003;
            entity.duration = 300;
            entity.dataSource = 2;
            entity.updateTime = updateTime;
        }
        mMotionSizeModelProcessComponent.insertModel(list);
        // Returns true regardless of how many rows were parsed.
        return true;
    }

    @Override
    public void insertMotionData(List<MotionSizeEntity> list) {
        mMotionSizeModelProcessComponent.insertModel(list);
    }

    @Override
    protected String getModelTag() {
        return "动作幅度";
    }

    @Override
    public long reqLocalLastUpdateTime() {
        return getModelDao().reqLastUpdateTime(KernelHelper.getTagId());
    }

    @Override
    public List<MotionSizeEntity> reqLocalMotionSizeListByUpdateTime(long lastLocalSyncTime, long lastServerSyncTime){
        return getModelDao().reqMotionSizeListByUpdateTime(lastLocalSyncTime, lastServerSyncTime,KernelHelper.getTagId());
    }

    @Override
    public void resetModelTimer() {
        // Clearing first drops any running timer so repeated resets never stack. The device poll
        // always runs; server sync only when not offline.
        mTimerDisposable.clear();
        startTimerReqDeviceData();
        if (!KernelHelper.isOffline()) {
            startTimerSyncModelData();
        }
    }

    @Override
    public Class<? extends ListenableWorker> getWorkerClass() {
        return MotionSizeWorker.class;
    }

    @Override
    protected int getReqDeviceDataType() {
        return 1;
    }
}
