/*
 * Heart rate model contract. Samples are saved singly or in bulk, and moveData works between a
 * start and an end timestamp. Reads range from a plain local list to day-based queries taking
 * today's midnight time, a previous day time, a boot time and a source type, plus an asynchronous
 * filter by rate bounds.
 */
package com.obteto.core.component.model.heart;

import androidx.work.ListenableWorker;

import com.obteto.core.component.ComponentService;
import com.obteto.core.component.model.heart.entity.HeartRateModel;
import com.obteto.processor.lib.Component;
import com.obteto.processor.lib.Layer;

import io.reactivex.Single;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 心率模块-源数据组件
 */
@Component("com.obteto.model.heart.HeartRateModelComponent")
@Layer("Model")
public interface HeartRateModelComponentService extends ComponentService {
    String VERSION_NAME = "1.0.0";
    /**
     * Source codes 1 and 2, for phone and watch readings.
     */
    int PHONE = 1;
    int WATCH = 2;

    /**
     * Retained only in source, so this memberless annotation marks intent and leaves nothing in
     * class files or at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface heartRateDateSource {

    }

    Class<? extends ListenableWorker> getWorkerClass();

    void save(HeartRateModel bean);

    void save(List<HeartRateModel> datas);

    /**
     * @param currentTime 开始时间的时间戳
     * @param nowTime     结束时间戳
     */
    long moveData(long currentTime, long nowTime);

    void resetModelTimer();

    //==================数据请求相关====================================
    List<HeartRateModel> reqLocalList(long startTime, long endTime);


    /**
     * 请求区间心率数据
     *
     * @param todayTime      时间戳（凌晨0点开始的时间）
     * @param heartRateDType 心率数据源
     */
    List<? extends HeartRateModel> reqHeartRateList(long todayTime, long preTodayTime, long bootTime, int heartRateDType) throws Exception;

    HeartRateModel reqLatestHeartRate(long todayTime, long preTodayTime, long bootTime, int heartRateDType);

    /**
     * minRate is a long while maxRate is an int, and results arrive through a Single instead of a
     * direct return.
     */
    Single<List<? extends HeartRateModel>> reqHeartRateByCondition(long startTime, long endTime, long minRate, int maxRate);
}
