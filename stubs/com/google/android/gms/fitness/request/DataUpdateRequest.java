// Stand-in for play-services-fitness (Google Fit, a sign-in cloud service; not served by the registry): a plain stand-in that keeps what the app sends in memory.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSet;

import java.util.concurrent.TimeUnit;

/** Replaces the stored data of a data set's type within a time interval. */
public final class DataUpdateRequest {
    private final DataSet mDataSet;
    private final long mStartMillis;
    private final long mEndMillis;

    private DataUpdateRequest(Builder b) {
        mDataSet = b.mDataSet;
        mStartMillis = b.mStartMillis;
        mEndMillis = b.mEndMillis;
    }

    public DataSet getDataSet() {
        return mDataSet;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(mStartMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(mEndMillis, TimeUnit.MILLISECONDS);
    }

    public static final class Builder {
        private DataSet mDataSet;
        private long mStartMillis;
        private long mEndMillis;

        public Builder setDataSet(DataSet dataSet) {
            mDataSet = dataSet;
            return this;
        }

        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            mStartMillis = unit.toMillis(start);
            mEndMillis = unit.toMillis(end);
            return this;
        }

        public DataUpdateRequest build() {
            if (mDataSet == null || mEndMillis < mStartMillis) {
                throw new IllegalStateException("An update needs a data set and a time interval");
            }
            return new DataUpdateRequest(this);
        }
    }
}
