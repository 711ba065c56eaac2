// Stand-in for play-services-fitness (Google Fit, a sign-in cloud service; not served by the registry): a plain stand-in that keeps what the app sends in memory.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/** A named stretch of activity (here: a night's sleep). */
public final class Session {
    private final String mName;
    private final String mIdentifier;
    private final String mDescription;
    private final String mActivity;
    private final long mStartMillis;
    private final long mEndMillis;

    private Session(Builder b) {
        mName = b.mName;
        mIdentifier = b.mIdentifier;
        mDescription = b.mDescription;
        mActivity = b.mActivity;
        mStartMillis = b.mStartMillis;
        mEndMillis = b.mEndMillis;
    }

    public String getName() {
        return mName;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getActivity() {
        return mActivity;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(mStartMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(mEndMillis, TimeUnit.MILLISECONDS);
    }

    public static final class Builder {
        private String mName;
        private String mIdentifier;
        private String mDescription;
        private String mActivity;
        private long mStartMillis;
        private long mEndMillis;

        public Builder setName(String name) {
            mName = name;
            return this;
        }

        public Builder setIdentifier(String identifier) {
            mIdentifier = identifier;
            return this;
        }

        public Builder setDescription(String description) {
            mDescription = description;
            return this;
        }

        public Builder setActivity(String activity) {
            mActivity = activity;
            return this;
        }

        public Builder setStartTime(long time, TimeUnit unit) {
            mStartMillis = unit.toMillis(time);
            return this;
        }

        public Builder setEndTime(long time, TimeUnit unit) {
            mEndMillis = unit.toMillis(time);
            return this;
        }

        public Session build() {
            // A session without an end time (end 0) is refused here, and an end equal to the start
            // is accepted; the library accepts an ongoing session with no end and wants any end
            // strictly after the start.
            if (mStartMillis <= 0 || mEndMillis < mStartMillis) {
                throw new IllegalStateException("A session needs a start before its end");
            }
            return new Session(this);
        }
    }
}
