/*
 * Declares the blood pressure model contract. Readings enter through three save overloads: one
 * entity, a list, or raw values with a start time and sync source. moveData works between two
 * timestamps and returns a long. Reads come back as a local list, a general list that may throw,
 * or an asynchronous string package.
 */
package com.obteto.core.component.model.blood.pressure;

import androidx.work.ListenableWorker;

import com.obteto.core.component.ComponentService;
import com.obteto.processor.lib.Component;
import com.obteto.processor.lib.Layer;

import io.reactivex.Single;

import java.util.List;

/**
 * 血压模块-源数据
 */
@Component("com.obteto.model.blood.pressure.BloodPressureModelComponent")
@Layer("Model")
public interface BloodPressureModelComponentService extends ComponentService {
    String VERSION_NAME = "1.0.0";

    Class<? extends ListenableWorker> getWorkerClass();

    //======================数据保存相关=================
    void save(BloodPressureEntity data);

    void save(List<BloodPressureEntity> data);

    /**
     * @param dp                 高压mmHg
     * @param sp                 低压mmHg
     * @param startTime          开始时间
     * @param currentSyncAddress 当前的同步来源
     */
    void save(int dp, int sp, long startTime, int currentSyncAddress);

    //======================数据搬移相关=================
    long moveData(long currentTime, long nowTime);

    //======================数据请求相关=================

    List<BloodPressureEntity> reqLocalBloodPressureList(long startTime, long endTime);

    /**
     * Unlike reqLocalBloodPressureList, this read declares Exception, so callers must catch or
     * propagate failure.
     */
    List<? extends BloodPressureEntity> reqBloodPressureList(long startTime, long endTime) throws Exception;

    Single<String> reqBloodPressurePackage();


}
