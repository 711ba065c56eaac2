/*
 * Declares the motion-size model contract, registered under a component id in the Model layer.
 * Callers insert lists of MotionSizeEntity rows, read them back by time range or by update-time
 * range, move rows from one user id to another, read the newest local update time, reset the model
 * timer, and get the WorkManager worker class that keeps the data in sync. Only the general range
 * query may throw.
 */
package com.obteto.core.component.model.motion;

import androidx.work.ListenableWorker;

import com.obteto.core.component.ComponentService;
import com.obteto.processor.lib.Component;
import com.obteto.processor.lib.Layer;

import java.util.List;

@Component("com.obteto.model.motion.size.MotionSizeModelComponent")
@Layer("Model")
public interface MotionSizeModelComponentService extends ComponentService {
    @SuppressWarnings({"unused"})
    String VERSION_NAME = "1.0.0";

    void insertMotionData(List<MotionSizeEntity> dataList);

    /**
     * Unlike the local queries, this one may throw, and its wildcard return type lets
     * implementations return a subtype such as MotionSizeEntityProcessed.
     */
    List<? extends MotionSizeEntity> reqMotionSizeList(long start, long end) throws Exception;

    List<MotionSizeEntity> reqLocalMotionSizeList(long start, long end);

    List<MotionSizeEntity> reqLocalMotionSizeListByUpdateTime(long start, long end);

    long changeDataUserId(long sourceUserId, long destUserId);

    long reqLocalLastUpdateTime();

    void resetModelTimer();

    /**
     * The class returned must be a ListenableWorker, such as a BaseDataWorker subclass, so
     * WorkManager can schedule it.
     */
    Class<? extends ListenableWorker> getWorkerClass();
}
