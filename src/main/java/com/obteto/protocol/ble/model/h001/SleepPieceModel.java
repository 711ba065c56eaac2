/*
 * The two constructors fill separate fields, so which getters mean anything depends on how the
 * piece was built. A wake piece reads 0 for status and length, and a newer piece reads 0 for start
 * and end.
 */
package com.obteto.protocol.ble.model.h001;

/**
 * A piece of a watch sleep record, in seconds: either a wake piece with start and end time, or a
 * piece of the newer records with its index, sleep status and length.
 */
public class SleepPieceModel {
    /**
     * Int seconds, so values above Integer.MAX_VALUE cannot be held.
     */
    private int mStartTime;
    private int mEndTime;
    private int mIndex;
    private int mSleepStatus;
    private int mSleepTime;

    public SleepPieceModel(int startTime, int endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
    }

    public SleepPieceModel(int index, int sleepStatus, int sleepTime) {
        mIndex = index;
        mSleepStatus = sleepStatus;
        mSleepTime = sleepTime;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public int getEndTime() {
        return mEndTime;
    }

    public int getSleepStatus() {
        return mSleepStatus;
    }

    public int getSleepTime() {
        return mSleepTime;
    }
}
