/*
 * Stand-in for play-services-fitness (Google Fit, a sign-in cloud service that no registry here
 * serves): only the members the app calls. There is no Google Fit in this host, so every call
 * that would reach it completes with a failure (ApiException, API_NOT_CONNECTED).
 */
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public class DataSet {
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
        mPoints.add(point);
    }

    public List<DataPoint> getDataPoints() {
        return mPoints;
    }

    public DataType getDataType() {
        return mSource.getDataType();
    }

    public static class Builder {
        private final DataSet mSet;

        Builder(DataSource source) {
            mSet = new DataSet(source);
        }

        public Builder addAll(List<DataPoint> points) {
            mSet.mPoints.addAll(points);
            return this;
        }

        public DataSet build() {
            return mSet;
        }
    }
}
