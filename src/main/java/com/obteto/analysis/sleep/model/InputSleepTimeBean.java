/*
 * Mutable start and end seconds, filled through setters. Both stay 0 until they are set, and
 * nothing checks that start comes before end.
 */
package com.obteto.analysis.sleep.model;

/**
 * A sleep span entered by hand, in seconds.
 */
public class InputSleepTimeBean {
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
