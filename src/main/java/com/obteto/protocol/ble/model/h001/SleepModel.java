/*
 * Mutable bean for one sleep record: start and end timestamps, a wake count, a sleep time, a
 * status code and a list of SleepPieceModel pieces. It has only the implicit no-arg constructor,
 * so every field is zero or null until it is set.
 */
package com.obteto.protocol.ble.model.h001;

import java.util.List;

public class SleepModel {

    private long mStartTime;
    private long mEndTime;
    private int mWakeTimes;
    private int mSleepTime;
    private int mSleepStatus;
    private List<SleepPieceModel> mSleepPieceModels;
    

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

    public int getWakeTimes() {
        return mWakeTimes;
    }

    public void setWakeTimes(int wakeTimes) {
        mWakeTimes = wakeTimes;
    }

    public int getSleepTime() {
        return mSleepTime;
    }

    public void setSleepTime(int sleepTime) {
        mSleepTime = sleepTime;
    }

    public int getSleepStatus() {
        return mSleepStatus;
    }

    public void setSleepStatus(int sleepStatus) {
        mSleepStatus = sleepStatus;
    }

    public List<SleepPieceModel> getSleepPieceModels() {
        return mSleepPieceModels;
    }

    /**
     * Stores the given list reference as it is; getSleepPieceModels returns that same list, so
     * later changes to it show up here.
     */
    public void setSleepPieceModels(List<SleepPieceModel> sleepPieceModels) {
        mSleepPieceModels = sleepPieceModels;
    }
}
