/*
 * Stand-in for play-services-fitness (Google Fit, a sign-in cloud service that no registry here
 * serves): only the members the app calls. There is no Google Fit in this host, so every call
 * that would reach it completes with a failure (ApiException, API_NOT_CONNECTED).
 */
package com.google.android.gms.fitness.data;

import android.content.Context;

public class DataSource {
    public static final int TYPE_RAW = 0;

    private final DataType mDataType;

    private DataSource(DataType dataType) {
        mDataType = dataType;
    }

    public DataType getDataType() {
        return mDataType;
    }

    public static class Builder {
        private DataType mDataType;

        public Builder setAppPackageName(Context context) {
            return this;
        }

        public Builder setAppPackageName(String packageName) {
            return this;
        }

        public Builder setDataType(DataType dataType) {
            mDataType = dataType;
            return this;
        }

        public Builder setStreamName(String streamName) {
            return this;
        }

        public Builder setType(int type) {
            return this;
        }

        public DataSource build() {
            return new DataSource(mDataType);
        }
    }
}
