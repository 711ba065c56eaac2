/*
 * Holds one heart-rate entry as an index, a long time and an int date, each with a plain getter
 * and setter.
 */
package com.obteto.protocol.ble.model;

public class HeartRateMsg {
    private int mIndex;
    private long mTime;
    private int mDate;

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public int getDate() {
        return mDate;
    }

    public void setDate(int date) {
        mDate = date;
    }
}
