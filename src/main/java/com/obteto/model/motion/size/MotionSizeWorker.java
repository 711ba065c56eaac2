/*
 * Background worker counterpart of the device data save in MotionSizeModelComponent: it parses the
 * device JSON, stamps every entry with the same values and inserts through the shared process
 * component.
 */
package com.obteto.model.motion.size;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.motion.MotionSizeEntity;
import com.obteto.core.component.model.work.BaseDataWorker;

import java.util.List;

public class MotionSizeWorker extends BaseDataWorker {
    public MotionSizeWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    protected String getModelTag() {
        return "动作幅度";
    }

    @Override
    protected int getReqDeviceDataType() {
        return 1;
    }

    @Override
    protected boolean saveDeviceData(String data) {
        List<MotionSizeEntity> list =  new Gson().fromJson(data, new TypeToken<List<MotionSizeEntity>>() { }.getType());
        // updateTime is in seconds and shared by the whole batch, as in the component's version.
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
        // Uses the shared instance, built with the application context if none exists yet.
        MotionSizeModelProcessComponent  modelProcessComponent = MotionSizeModelProcessComponent.getInstance(getApplicationContext());
        modelProcessComponent.insertModel(list);
        // Returns true only when the parsed list is empty, whereas the component's version always
        // returns true.
        return list.size() <= 0;
    }
}
