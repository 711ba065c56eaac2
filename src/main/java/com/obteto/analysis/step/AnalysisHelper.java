/*
 * Template for cache-first analysis: a non-empty cached value is returned at once, otherwise the
 * Single from analysisData. Subclasses supply both, and may override isEmpty.
 */
package com.obteto.analysis.step;

import io.reactivex.Single;

public abstract class AnalysisHelper<T> {

    public Single<T> reqAnalysisData(long startTime, long endTime, Object... params) {
        // The cache lookup runs at call time, before any subscription.
        T t = reqAnalysisCache(startTime, endTime, params);
        if (isEmpty(t)) {
            return analysisData(startTime, endTime, params);
        } else {
            return Single.just(t);
        }
    }

    protected abstract T reqAnalysisCache(long startTime, long endTime, Object... params);

    protected abstract Single<T> analysisData(long startTime, long endTime, Object... params);

    protected boolean isEmpty(T t) {
        return t == null;
    }
}
