/*
 * Source of raw rows by timestamp, with the cache and staleness checks AnalysisHelper consults.
 */
package com.obteto.analysis.step.base;

import java.util.List;

public interface BaseModel<T> {

    boolean pullData(long timestamp);

    List<T> queryByTimestamp(long timestamp);

    boolean inCache(long timestamp);

    boolean shouldUpdate(long timemillis);
}
