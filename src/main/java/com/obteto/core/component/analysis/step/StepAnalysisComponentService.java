/*
 * Declares the step analysis contract: asynchronous step queries that take height, weight and
 * gender with one or more dates, optionally for a given user. It also covers synchronous
 * insertion, step sums over a time range and moving data between user ids.
 */
package com.obteto.core.component.analysis.step;

import com.obteto.core.component.ComponentService;
import com.obteto.core.component.model.step.StepEntity;
import com.obteto.processor.lib.Component;
import com.obteto.processor.lib.Layer;

import io.reactivex.Single;

import java.util.Date;

/**
 * 计步服务
 *
 */
@Component("com.obteto.analysis.step.StepAnalysisComponent")
@Layer("Analysis")
public interface StepAnalysisComponentService extends ComponentService {
    String VERSION_NAME = "1.0.0";

    /**
     * Dates come last here as varargs, while the overload below takes one Date first, so the two
     * are told apart by argument order rather than by count.
     */
    Single<String> reqStepData(final Double height, final Double weight, final int gender, final Date... startDate);


    Single<String> reqStepData(final long userId, final Double height, final Double weight, final int gender, final Date... startDate);

    /**
     * 把所有数据搬到这个用户下
     *
     * @param blankUserId 数据原用户Id
     */
    long moveData(long blankUserId, long newUserId);

    /**
     * 把所有数据搬到这个用户下
     */
    int changeDataUserId(long blankUserId, long newUserId);

    Single<String> reqStepData(final Date startDate, final Double height, final Double weight, final int gender);

    Single<String> reqStepData(final long userId,final Date startDate, final Double height, final Double weight, final int gender);

    void insertStepData(StepEntity... stepEntityList);

    //获取时间段内的总步数
    int getSumStepByTime(long startTime, long endTime);

    int getSumStepByTime(long startTime, long endTime, long userId);


}
