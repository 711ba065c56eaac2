/*
 * Background worker that saves step data read from the device. It parses the JSON and stamps each
 * row exactly as StepModelComponent.saveDeviceData does, with owner, serial number, data number,
 * duration 300, source 2 and the current time in seconds. The rows are then merged through the
 * shared process singleton.
 */
package com.obteto.model.step;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.step.StepEntity;
import com.obteto.core.component.model.work.BaseDataWorker;

import java.util.List;

public class StepModelWorker extends BaseDataWorker {

    public StepModelWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    protected int getReqDeviceDataType() {
        return 0;
    }

    @Override
    protected boolean saveDeviceData(String data) {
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
        // If the singleton does not exist yet, it is built with the application context.
        StepModelProcessComponent processComponent = StepModelProcessComponent.getInstance(getApplicationContext());
        processComponent.insertModel(stepEntities);
        // Unlike the component's saveDeviceData, this returns true only when the parsed list is
        // empty and nothing was saved.
        return stepEntities.size() <= 0;
    }

    @Override
    protected String getModelTag() {
        return "记步";
    }
}
