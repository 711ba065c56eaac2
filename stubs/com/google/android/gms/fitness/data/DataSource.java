// Stand-in for play-services-fitness (Google Fit, a sign-in cloud service; not served by the registry): a plain stand-in that keeps what the app sends in memory.
package com.google.android.gms.fitness.data;

import android.content.Context;

/** Where data comes from: the app, a stream name and a data type. */
public final class DataSource {
    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private final DataType mDataType;
    private final String mPackageName;
    private final String mStreamName;
    private final int mType;

    /**
     * Two sources built with the same settings stay unequal, as equals is not overridden here,
     * unlike the library's DataSource.
     */
    private DataSource(Builder b) {
        mDataType = b.mDataType;
        mPackageName = b.mPackageName;
        mStreamName = b.mStreamName;
        mType = b.mType;
    }

    public DataType getDataType() {
        return mDataType;
    }

    public String getStreamName() {
        return mStreamName;
    }

    public String getAppPackageName() {
        return mPackageName;
    }

    public int getType() {
        return mType;
    }

    public static final class Builder {
        private DataType mDataType;
        private String mPackageName;
        private String mStreamName = "";
        private int mType = TYPE_RAW;

        public Builder setAppPackageName(Context context) {
            mPackageName = context.getPackageName();
            return this;
        }

        public Builder setAppPackageName(String packageName) {
            mPackageName = packageName;
            return this;
        }

        public Builder setDataType(DataType dataType) {
            mDataType = dataType;
            return this;
        }

        public Builder setStreamName(String streamName) {
            mStreamName = streamName;
            return this;
        }

        public Builder setType(int type) {
            mType = type;
            return this;
        }

        public DataSource build() {
            if (mDataType == null) {
                throw new IllegalStateException("Must set data type");
            }
            return new DataSource(this);
        }
    }
}
