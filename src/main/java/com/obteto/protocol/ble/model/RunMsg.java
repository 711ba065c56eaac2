/*
 * A mutable holder filled field by field through setters as a run record is parsed. Fields start
 * at 0, so a partly filled record reads 0 for whatever was not set.
 */
package com.obteto.protocol.ble.model;

/**
 * One run record kept by the watch: its index, start and end time (seconds) and distance.
 */
public class RunMsg {
    private int mIndex;
    private long mStartTime;
    private long mEndTime;
    /**
     * Stored as received; no unit conversion happens here.
     */
    private int mDistance;

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public int getDistance() {
        return mDistance;
    }

    public void setDistance(int distance) {
        mDistance = distance;
    }
}
