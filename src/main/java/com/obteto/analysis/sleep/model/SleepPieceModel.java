/*
 * Read-only start and end with no setters, so the values arrive only by direct field filling, such
 * as JSON parsing.
 */
package com.obteto.analysis.sleep.model;

/**
 * A wake piece inside a watch sleep record (seconds).
 */
public class SleepPieceModel {
    private long mStartTime;
    private long mEndTime;

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }
}
