/*
 * Declares the heart rate analysis contract: asynchronous queries by date, by user and date, by
 * time range or by several time windows, plus a synchronous move of data between user ids. Results
 * come back as RxJava Single values, each emitting one result or one error.
 */
package com.obteto.core.component.analysis.heart;

import com.obteto.core.component.ComponentService;
import com.obteto.core.component.model.heart.analysis.HeartMultiModel;
import com.obteto.core.component.model.heart.analysis.HeartRateBean;
import com.obteto.core.component.model.heart.analysis.HeartSingleModel;
import com.obteto.processor.lib.Component;
import com.obteto.processor.lib.Layer;

import io.reactivex.Single;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 心率模块
 */
@Component("com.obteto.analysis.heart.HeartAnalysisComponent")
@Layer("Analysis")
public interface HeartRateAnalysisComponentService extends ComponentService {
    String VERSION_NAME = "1.0.0";

    /**
     * A call with exactly one Date picks reqHeartRate(Date) rather than this varargs form, because
     * Java tries non-varargs overloads first.
     */
    Single<String> reqHeartRate(Date... items);

    Single<? extends HeartMultiModel> reqHeartRate(int userId, Date... dates);

    Single<String> reqHeartRate(Date item);

    Single<HeartSingleModel> reqHeartRate(int userId, Date item);


    Single<List<HeartRateBean>> reqHeartRate(long startTime, long endTime);

    /**
     * 将数据搬运到新的userId下边
     */
    long moveData(long oldUserId, long newUserId);

    /**
     * 将模型搬运为一组数据，用list的多个集合存起来
     */
    Single<List<List<HeartRateBean>>> reqHeartRate(List<Map<String, Long>> timeMap);

}
