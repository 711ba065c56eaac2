/*
 * Wraps a BaseAnalysis with a BaseModel so results are recomputed from model rows when needed. On
 * a null or empty result, queryByTimestamp has the model pull the data unless it is cached, then
 * analyses the model's rows. On a non-empty result, it re-analyses only when the model reports an
 * update is due.
 */
package com.obteto.analysis.step.base;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class AnalysisHelper<A, M> implements BaseAnalysis<A, M> {
    private BaseAnalysis<A, M> mBaseAnalysis;
    private BaseModel<M> mBaseModel;

    public AnalysisHelper(BaseAnalysis<A, M> baseAnalysis, BaseModel<M> baseModel) {
        mBaseAnalysis = baseAnalysis;
        mBaseModel = baseModel;
    }

    @Override
    public List<A> queryByTimestamp(long timestamp) {
        List<A> list = mBaseAnalysis.queryByTimestamp(timestamp);
        if (list==null || list.size() <= 0) {
            if (!mBaseModel.inCache(timestamp)) {
                mBaseModel.pullData(timestamp);
            }
            List<M> data = mBaseModel.queryByTimestamp(timestamp);
            list = mBaseAnalysis.analysis(data);
        } else {
            if (mBaseModel.shouldUpdate(timestamp)) {
                List<M> data = mBaseModel.queryByTimestamp(timestamp);
                list = mBaseAnalysis.analysis(data);
            }
        }

        return list;
    }

    /**
     * Runs the lookup at subscription time and emits its one list before completing; an exception
     * from the lookup goes to onError.
     */
    public Observable<List<A>> queryByTimestampRx(final long timestamp) {
        return Observable.create(new ObservableOnSubscribe<List<A>>() {
            @Override
            public void subscribe(ObservableEmitter<List<A>> e) throws Exception {
                e.onNext(queryByTimestamp(timestamp));
                e.onComplete();
            }
        });
    }

    @Override
    public List<A> analysis(List<M> data) {
        return mBaseAnalysis.analysis(data);
    }
}
