/*
 * Read-only sleep record with no setters or constructor, so its values come only from code that
 * writes the fields directly, such as a JSON mapper. The piece list getter returns the stored
 * reference, which is null when unset.
 */
package com.obteto.analysis.sleep.model;

import java.util.List;

/**
 * One sleep record computed by the watch (seconds), as its JSON arrives from the BLE protocol.
 */
public class SleepModel {
    private long mStartTime;
    private long mEndTime;
    private int mWakeTimes;
    private List<SleepPieceModel> mSleepPieceModels;

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public int getWakeTimes() {
        return mWakeTimes;
    }

    public List<SleepPieceModel> getSleepPieceModels() {
        return mSleepPieceModels;
    }
}
