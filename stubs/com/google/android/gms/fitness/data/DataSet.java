// Stand-in for play-services-fitness (Google Fit, a sign-in cloud service; not served by the registry): a plain stand-in that keeps what the app sends in memory.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** The data points of one data source. */
public final class DataSet {
    private final DataSource mSource;
    private final List<DataPoint> mPoints = new ArrayList<>();

    private DataSet(DataSource source) {
        mSource = source;
    }

    public static DataSet create(DataSource source) {
        return new DataSet(source);
    }

    public static Builder builder(DataSource source) {
        return new Builder(source);
    }

    public DataPoint createDataPoint() {
        return new DataPoint(mSource);
    }

    public void add(DataPoint point) {
        // Sources are compared by reference, so a point from a separately built but identical
        // source is refused; the library compares the sources' stream identifiers.
        if (point.getDataSource() != mSource) {
            throw new IllegalArgumentException("The data point's source is not the data set's");
        }
        mPoints.add(point);
    }

    public List<DataPoint> getDataPoints() {
        return Collections.unmodifiableList(mPoints);
    }

    public DataType getDataType() {
        return mSource.getDataType();
    }

    public DataSource getDataSource() {
        return mSource;
    }

    public static final class Builder {
        private final DataSet mSet;

        Builder(DataSource source) {
            mSet = new DataSet(source);
        }

        public Builder add(DataPoint point) {
            mSet.add(point);
            return this;
        }

        public Builder addAll(Collection<DataPoint> points) {
            for (DataPoint point : points) {
                mSet.add(point);
            }
            return this;
        }

        public DataSet build() {
            return mSet;
        }
    }
}
