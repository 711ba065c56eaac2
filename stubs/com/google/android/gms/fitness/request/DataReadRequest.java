// Stand-in for play-services-fitness (Google Fit, a sign-in cloud service; not served by the registry): a plain stand-in that keeps what the app sends in memory.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

/** Reads one data type, summed into buckets of a fixed length. */
public final class DataReadRequest {
    private final DataType mDataType;
    private final long mBucketMillis;
    private final long mStartMillis;
    private final long mEndMillis;

    private DataReadRequest(Builder b) {
        mDataType = b.mDataType;
        mBucketMillis = b.mBucketMillis;
        mStartMillis = b.mStartMillis;
        mEndMillis = b.mEndMillis;
    }

    public DataType getDataType() {
        return mDataType;
    }

    public long getBucketMillis() {
        return mBucketMillis;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(mStartMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(mEndMillis, TimeUnit.MILLISECONDS);
    }

    public static final class Builder {
        private DataType mDataType;
        private long mBucketMillis;
        private long mStartMillis;
        private long mEndMillis;

        /**
         * The output type is ignored here, where Google Fit keeps it as the aggregated type that
         * the buckets hold.
         */
        public Builder aggregate(DataType input, DataType output) {
            mDataType = input;
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            mBucketMillis = unit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            mStartMillis = unit.toMillis(start);
            mEndMillis = unit.toMillis(end);
            return this;
        }

        public DataReadRequest build() {
            if (mDataType == null || mEndMillis < mStartMillis) {
                throw new IllegalStateException("A read needs a data type and a time range");
            }
            return new DataReadRequest(this);
        }
    }
}
