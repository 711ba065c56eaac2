/*
 * Declares the step model contract, registered as a Model-layer component. Callers insert step
 * lists, sum steps over a time range with or without a user id, read rows by range, move rows from
 * one user id to another, read the newest local update time, reset the model timer, and get the
 * worker class used for syncing. Only reqStepList may throw.
 */
package com.obteto.core.component.model.step;

import androidx.work.ListenableWorker;

import com.obteto.core.component.ComponentService;
import com.obteto.processor.lib.Component;
import com.obteto.processor.lib.Layer;

import java.util.List;

@Component("com.obteto.model.step.StepModelComponent")
@Layer("Model")
public interface StepModelComponentService extends ComponentService {
    @SuppressWarnings({"unused"})
    String VERSION_NAME = "1.0.0";

    void insertStepData(List<StepEntity> stepList);

    int getSumStepByTime(long start, long end);

    /**
     * Takes an explicit userId, where the two-argument form has no user parameter.
     */
    int getSumStepByTime(long start, long end, long userId);

    List<? extends StepEntity> reqStepList(long start, long end) throws Exception;

    List<StepEntity> reqLocalStepList(long start, long end);

    long changeDataUserId(long sourceUserId, long destUserId);

    long reqLocalLastUpdateTime();

    void resetModelTimer();

    Class<? extends ListenableWorker> getWorkerClass();
}
