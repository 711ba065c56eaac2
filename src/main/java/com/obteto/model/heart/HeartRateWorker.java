/*
 * WorkManager worker version of the heart-rate device read: BaseDataWorker requests device data of
 * type 2 and passes the JSON to saveDeviceData. That method stamps the records the same way
 * HeartRateModelComponent does and inserts them through the singleton process component, created
 * from the application context if it does not exist yet.
 */
package com.obteto.model.heart;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.heart.entity.HeartRateModel;
import com.obteto.core.component.model.work.BaseDataWorker;

import java.lang.reflect.Type;
import java.util.List;

public class HeartRateWorker extends BaseDataWorker {
    public HeartRateWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    protected String getModelTag() {
        return "心率";
    }

    @Override
    protected int getReqDeviceDataType() {
        return 2;
    }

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
            heartRateModel.dataNumber = 30001;
            heartRateModel.duration = HeartRateModelComponent.HEART_RATE_DURATION;
            heartRateModel.dataSource = 2;
            heartRateModel.updateTime = updateTime;
        }
        HeartRateProcessComponent.getInstance(getApplicationContext()).insertModel(data);
        // Unlike HeartRateModelComponent, the result depends on size: three saved records return
        // false, and an empty list returns true.
        return data.size()>0?false:true;
    }
}
