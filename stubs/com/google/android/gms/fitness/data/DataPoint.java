// Stand-in for play-services-fitness (Google Fit, a sign-in cloud service; not served by the registry): a plain stand-in that keeps what the app sends in memory.
package com.google.android.gms.fitness.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** One reading over a time interval. */
public final class DataPoint {
    private final DataSource mSource;
    private final Map<Field, Value> mValues = new LinkedHashMap<>();
    private long mStartNanos;
    private long mEndNanos;

    DataPoint(DataSource source) {
        mSource = source;
        for (Field field : source.getDataType().getFields()) {
            mValues.put(field, new Value());
        }
    }

    public static Builder builder(DataSource source) {
        return new Builder(source);
    }

    public DataPoint setTimeInterval(long start, long end, TimeUnit unit) {
        mStartNanos = unit.toNanos(start);
        mEndNanos = unit.toNanos(end);
        return this;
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

    public DataSource getDataSource() {
        return mSource;
    }

    public Value getValue(Field field) {
        Value value = mValues.get(field);
        if (value == null) {
            throw new IllegalArgumentException(field + " is not a field of " + getDataType().getName());
        }
        return value;
    }

    @Override
    public String toString() {
        return "DataPoint{" + getDataType().getName() + " " + getStartTime(TimeUnit.MILLISECONDS) + "-"
                + getEndTime(TimeUnit.MILLISECONDS) + " " + mValues + "}";
    }

    public static final class Builder {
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
            // Each call returns the same instance, and setters called after build() still change
            // it; the library's builder refuses a second build().
            return mPoint;
        }
    }
}
