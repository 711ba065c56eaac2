// Stand-in for play-services-fitness (Google Fit, a sign-in cloud service; not served by the registry): a plain stand-in that keeps what the app sends in memory.
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The aggregated data of one time bucket of a read. */
public final class Bucket {
    private final long mStartMillis;
    private final long mEndMillis;
    private final List<DataSet> mDataSets;

    public Bucket(long startMillis, long endMillis, List<DataSet> dataSets) {
        mStartMillis = startMillis;
        mEndMillis = endMillis;
        mDataSets = Collections.unmodifiableList(dataSets);
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(mStartMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(mEndMillis, TimeUnit.MILLISECONDS);
    }

    public List<DataSet> getDataSets() {
        return mDataSets;
    }
}
