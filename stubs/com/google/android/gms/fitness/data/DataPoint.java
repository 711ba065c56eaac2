/*
 * Stand-in for play-services-fitness (Google Fit, a sign-in cloud service that no registry here
 * serves): only the members the app calls. There is no Google Fit in this host, so every call
 * that would reach it completes with a failure (ApiException, API_NOT_CONNECTED).
 */
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DataPoint {
    private final DataSource mSource;
    private final Map<Field, Value> mValues = new HashMap<>();
    private long mStartNanos;
    private long mEndNanos;

    DataPoint(DataSource source) {
        mSource = source;
    }

    public static Builder builder(DataSource source) {
        return new Builder(source);
    }

    public DataPoint setTimeInterval(long start, long end, TimeUnit unit) {
        mStartNanos = unit.toNanos(start);
        mEndNanos = unit.toNanos(end);
        return this;
    }

    public Value getValue(Field field) {
        Value value = mValues.get(field);
        if (value == null) {
            value = new Value();
            mValues.put(field, value);
        }
        return value;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(mStartNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(mEndNanos, TimeUnit.NANOSECONDS);
    }

    public DataType getDataType() {
        return mSource.getDataType();
    }

    public static class Builder {
        private final DataPoint mPoint;

        Builder(DataSource source) {
            mPoint = new DataPoint(source);
        }

        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            mPoint.setTimeInterval(start, end, unit);
            return this;
        }

        public Builder setField(Field field, int value) {
            mPoint.getValue(field).setInt(value);
            return this;
        }

        public DataPoint build() {
            return mPoint;
        }
    }
}
