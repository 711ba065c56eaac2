/*
 * Mutable start and end of a merged span, set through setters. Both are 0 until set, and their
 * order is not checked.
 */
package com.obteto.analysis.sleep.model;

/**
 * A span of sleep merged from consecutive sleep segments, in milliseconds.
 */
public class SleepTreeStatusBeanCompant {
    private long startDate;
    private long endDate;

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }
}
