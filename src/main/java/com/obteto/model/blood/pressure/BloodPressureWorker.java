/*
 * Background WorkManager worker that stores device blood-pressure JSON in the local table. It
 * stamps the entities as BloodPressureModelComponent.saveDeviceData does, but saves directly
 * through the DAO using the application context, so it does not depend on that component's
 * onInstall. Its tag and data type match the component's values.
 */
package com.obteto.model.blood.pressure;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.blood.pressure.BloodPressureEntity;
import com.obteto.core.component.model.work.BaseDataWorker;
import com.obteto.model.base.BaseModelDb;

import java.util.List;

public class BloodPressureWorker extends BaseDataWorker {

    public BloodPressureWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    protected boolean saveDeviceData(String modelJson) {
        TypeToken<List<BloodPressureEntity>> bloodPressureTypeToken = new TypeToken<List<BloodPressureEntity>>() {
        };
        List<BloodPressureEntity> bloodPressureEntities = new Gson().fromJson(modelJson, bloodPressureTypeToken.getType());
        // One timestamp in seconds for the whole batch, for example 5,432 ms becomes 5 s.
        long currentTimeSecond = System.currentTimeMillis() / 1000;
        String sn = KernelHelper.getInstance().getBleProtocolComponentService().getSNCode();
        for (BloodPressureEntity entity : bloodPressureEntities) {
            entity.userId = KernelHelper.getTagId();
            entity.sn = sn;
            entity.dataNumber = 30003;
            entity.dataSource = 2;
            entity.updateTime = currentTimeSecond;
        }
        BaseModelDb.getInstance(getApplicationContext()).bloodPressureDao().save(bloodPressureEntities);
        // The result is true only when the parsed list is empty: 0 entities give true and 3
        // entities give false; the save call above runs in both cases.
        return bloodPressureEntities.size() <= 0;
    }


    @Override
    protected String getModelTag() {
        return "\u8840\u538b";
    }

    @Override
    protected int getReqDeviceDataType() {
        return 6;
    }
}
