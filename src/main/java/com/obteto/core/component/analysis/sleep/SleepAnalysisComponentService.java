/*
 * Declares the sleep analysis contract: analysis of sleep and mood data, sleep queries by date
 * with or without a user id, saving and deleting entered sleep ranges, and moving data between
 * user ids. Most calls return an RxJava Single of a String. The entity list queries, the list
 * save, the delete and the move run synchronously.
 */
package com.obteto.core.component.analysis.sleep;

import com.obteto.core.component.ComponentService;
import com.obteto.core.component.model.sleep.SleepDataEntity;
import com.obteto.processor.lib.Component;
import com.obteto.processor.lib.Layer;

import io.reactivex.Single;

import java.util.Date;
import java.util.List;

@Component("com.obteto.analysis.sleep.SleepAnalysisComponent")
@Layer("Analysis")
public interface SleepAnalysisComponentService extends ComponentService{
    String VERSION_NAME = "1.0.0";

    Single<String> analysisTodaySleepData(String sleepStartSecondList);

    Single<String> analysisMoodData(Date... sleepStartSecondList);

    Single<String> analysisTheDayMoodData(long sleepStartSecond,double timeZone);

    /**
     * With a single Date this overload wins over the varargs one below, since Java prefers
     * non-varargs matches.
     */
    Single<String> reqSleepData(final Date sleepStartSecond);

    Single<String> reqSleepData(final long userId,final Date sleepStartSecond);

    Single<String> reqSleepData(final Date... sleepStartSeconds);

    Single<String> reqSleepData(final long userId,final Date... sleepStartSeconds);

    Single<String> reqSleepDataForWatch();

    List<SleepDataEntity> reqSleepDataEntityList(Date date,long userId);
    List<SleepDataEntity> reqSleepDataEntityList(Date date, long userId, int additionDays);


    Single<String> saveInputSleepData(long sleepStartSeconds, long sleepEndSeconds);

    void saveInputSleepData(List<SleepDataEntity> sleepDataEntityList);

    void deleteInputSleepData(long sleepStartSeconds, long sleepEndSeconds);

    /**
     * 将数据搬运到新的userId下边
     */
    long moveData(long oldUserId, long newUserId);



}
