/*
 * Callback for sleep analysis: receives the stage list on success, or a notice of interruption.
 */
package com.obteto.analysis.sleep;

import com.obteto.analysis.sleep.model.SleepTreeBeanCompat;

import java.util.List;

public interface ResultObserve {
    void onSuccessful(List<SleepTreeBeanCompat> bean);

    void onInterrupt();
}
