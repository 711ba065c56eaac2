/*
 * Produces analysed results, either by timestamp or from raw rows.
 */
package com.obteto.analysis.step.base;

import java.util.List;

public interface BaseAnalysis<A, M> {

    List<A> queryByTimestamp(long timestamp);

    List<A> analysis(List<M> data);

}
