/*
 * Moves blood-pressure readings between the device link, the local database and server sync.
 * onInstall must run first: it keeps the context that getModelDao needs and builds the process and
 * sync helpers that reqBloodPressureList and syncModelTask delegate to, then starts timed sync
 * unless KernelHelper reports offline mode. Readings arrive as JSON, either handed to
 * saveDeviceData or pulled by reqBloodPressurePackage. Each path stamps the entities with the
 * current tag id, the device SN, record number 30003 and an update time in seconds, then saves
 * them through the DAO. Local queries and data moves go through the same DAO.
 */
package com.obteto.model.blood.pressure;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ListenableWorker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obteto.core.KernelHelper;
import com.obteto.core.KernelManager;
import com.obteto.core.component.model.blood.pressure.BaseBloodPressureModelComponent;
import com.obteto.core.component.model.blood.pressure.BloodPressureEntity;
import com.obteto.model.base.BaseModelDb;
import com.obteto.model.base.SyncServerModelDataComponent;
import com.obteto.model.base.blood.pressure.BloodPressureDao;
import com.obteto.model.blood.pressure.model.BloodPressureDataMsg;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureModelComponent extends BaseBloodPressureModelComponent {

    /**
     * Answers the time-range queries for reqBloodPressureList; it stays null until onInstall runs.
     */
    private BloodPressureProcessComponent mBloodPressureProcessComponent;

    /**
     * Built with this object as its service, so its local reads and inserts come back into
     * reqLocalBloodPressureList and save(List) here.
     */
    private BloodPressureModelSyncComponent mBloodPressureModelSyncComponent;

    /**
     * Set only in onInstall; any DAO call made before that passes a null context to BaseModelDb.
     */
    private Context mContext;

    @Override
    public void onInstall(Context context) {
        mContext = context;
        mBloodPressureProcessComponent = new BloodPressureProcessComponent(context);
        mBloodPressureModelSyncComponent = new BloodPressureModelSyncComponent(mContext, this);
        // In offline mode only the timer is skipped; both helpers are still built, so
        // syncModelTask can still be called directly.
        if (!KernelHelper.isOffline()) {
            startTimerSyncModelData();
        }
    }

    @Override
    protected boolean saveDeviceData(String modelJson) {
        TypeToken<List<BloodPressureEntity>> bloodPressureTypeToken = new TypeToken<List<BloodPressureEntity>>() {
        };
        List<BloodPressureEntity> bloodPressureEntities = new Gson().fromJson(modelJson, bloodPressureTypeToken.getType());

        // One timestamp for the whole batch, so every entity gets the same updateTime; for example
        // 5,432 ms becomes 5 s. reqLocalBloodPressureList filters on this field.
        long currentTimeSecond = System.currentTimeMillis() / 1000;
        String sn = KernelHelper.getInstance().getBleProtocolComponentService().getSNCode();
        for (BloodPressureEntity entity : bloodPressureEntities) {
            entity.userId = KernelHelper.getTagId();
            entity.sn = sn;
            entity.dataNumber = 30003;
            entity.dataSource = 2;
            entity.updateTime = currentTimeSecond;
        }
        // Returns true once the save call returns; a parse or save exception propagates to the
        // caller instead of producing false.
        save(bloodPressureEntities);
        return true;
    }

    @Override
    protected Single<Boolean> syncModelTask() {
        // A new SyncServerModelDataComponent is made on each call, pairing the sync helper with
        // this model's tag.
        return new SyncServerModelDataComponent<BloodPressureEntity>(mBloodPressureModelSyncComponent, getModelTag()).syncModelTask();
    }

    @Override
    public void allInstall(Context context) {
    }

    @Override
    public void onUninstall(Context context) {

    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }


    @Override
    protected int getReqDeviceDataType() {
        // The same data type value 6 is used by BloodPressureWorker and by the sync helper's
        // getUserSyncType.
        return 6;
    }

    @Override
    protected String getModelTag() {
        // Same tag string as BloodPressureWorker.getModelTag.
        return "\u8840\u538b";
    }

    @Override
    public List<? extends BloodPressureEntity> reqBloodPressureList(long startTime, long endTime) throws Exception {
        return mBloodPressureProcessComponent.reqModelList(startTime, endTime);
    }

    @Override
    public void save(BloodPressureEntity bloodPressureEntity) {
        getModelDao().save(bloodPressureEntity);
    }

    @Override
    public void save(int sp, int dp, long time, int dataSource) {
        long currentTimeSecond = System.currentTimeMillis() / 1000;
        String sn = KernelHelper.getInstance().getBleProtocolComponentService().getSNCode();
        BloodPressureEntity bloodPressureEntity = new BloodPressureEntity();
        bloodPressureEntity.sp = sp;
        bloodPressureEntity.dp = dp;
        bloodPressureEntity.time = time;
        bloodPressureEntity.userId = KernelHelper.getTagId();
        bloodPressureEntity.sn = sn;
        bloodPressureEntity.dataNumber = 30003;
        bloodPressureEntity.dataSource = dataSource;
        bloodPressureEntity.updateTime = currentTimeSecond;
        getModelDao().save(bloodPressureEntity);
    }

    @Override
    public void save(List<BloodPressureEntity> bloodPressureEntities) {
        getModelDao().save(bloodPressureEntities);
    }

    @Override
    public List<BloodPressureEntity> reqLocalBloodPressureList(long startUpdateTime, long endUpdateTime) {
        // Selects by updateTime, not measurement time, and only for the current tag id; the sync
        // helper calls this to find rows written inside its update-time window.
        return getModelDao().queryBloodPressureListByUpdateTime(startUpdateTime, endUpdateTime, KernelHelper.getTagId());
    }

    @Override
    public Single<String> reqBloodPressurePackage() {
        return KernelHelper.getInstance().getBleProtocolComponentService().reqPackageData(getReqDeviceDataType())
                .observeOn(Schedulers.io())
                .flatMap(new Function<String, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(String s) throws Exception {
                        TypeToken<List<BloodPressureDataMsg>> bloodPressureTypeToken = new TypeToken<List<BloodPressureDataMsg>>() {
                        };
                        List<BloodPressureDataMsg> bloodPressureDataMsgs = new Gson().fromJson(s, bloodPressureTypeToken.getType());
                        saveBloodPressureDataMsg(bloodPressureDataMsgs);
                        // The local broadcast is sent after the save, so a receiver that queries
                        // the table on "com.obteto.model.SyncOver" sees the new rows; the type
                        // extra carries 6.
                        Intent intent = new Intent("com.obteto.model.SyncOver");
                        intent.putExtra("type", getReqDeviceDataType());
                        LocalBroadcastManager.getInstance(KernelManager.getContext()).sendBroadcast(intent);
                        return Single.just("onSuccess");
                    }
                });
    }

    /**
     * Maps getValue to sp, getValue2 to dp and getTime to time, stamps the rest as saveDeviceData
     * does, and writes all rows in one batch; an empty list leads to a save of an empty batch.
     */
    private void saveBloodPressureDataMsg(List<BloodPressureDataMsg> bloodPressureDataMsgs) {
        List<BloodPressureEntity> bloodPressureEntities = new ArrayList<>();
        long currentTimeSecond = System.currentTimeMillis() / 1000;
        String sn = KernelHelper.getInstance().getBleProtocolComponentService().getSNCode();
        for (BloodPressureDataMsg msg : bloodPressureDataMsgs) {
            BloodPressureEntity bloodPressureEntity = new BloodPressureEntity();
            bloodPressureEntity.sp = msg.getValue();
            bloodPressureEntity.dp = msg.getValue2();
            bloodPressureEntity.time = msg.getTime();
            bloodPressureEntity.userId = KernelHelper.getTagId();
            bloodPressureEntity.sn = sn;
            bloodPressureEntity.dataNumber = 30003;
            bloodPressureEntity.dataSource = 2;
            bloodPressureEntity.updateTime = currentTimeSecond;
            bloodPressureEntities.add(bloodPressureEntity);
        }

        save(bloodPressureEntities);
    }

    @Override
    public long moveData(long sourceId, long toId) {
        return getModelDao().moveData(sourceId, toId);
    }

    @Override
    public Class<? extends ListenableWorker> getWorkerClass() {
        // BloodPressureWorker repeats saveDeviceData's stamping for background work.
        return BloodPressureWorker.class;
    }

    private BloodPressureDao getModelDao() {
        // The DAO is fetched from BaseModelDb on each call rather than kept in a field.
        return BaseModelDb.getInstance(mContext).bloodPressureDao();
    }
}
