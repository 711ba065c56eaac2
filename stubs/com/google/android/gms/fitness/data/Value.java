// Stand-in for play-services-fitness (Google Fit, a sign-in cloud service; not served by the registry): a plain stand-in that keeps what the app sends in memory.
package com.google.android.gms.fitness.data;

/** The value of one field of a data point. */
public final class Value {
    private Object mValue;

    public void setInt(int value) {
        mValue = value;
    }

    public void setFloat(float value) {
        mValue = value;
    }

    public void setActivity(String activity) {
        mValue = activity;
    }

    public int asInt() {
        // A value that is not a number gives 0 here and a float is cut to an int, where Google Fit
        // throws IllegalStateException.
        return mValue instanceof Number ? ((Number) mValue).intValue() : 0;
    }

    public float asFloat() {
        return mValue instanceof Number ? ((Number) mValue).floatValue() : 0f;
    }

    @Override
    public String toString() {
        return String.valueOf(mValue);
    }
}
