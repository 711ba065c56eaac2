/*
 * An immutable pair: the constructor sets the mean time and the steps-per-minute value once, and
 * the getters return both unchanged, as ints and longs.
 */
package com.obteto.protocol.ble.model.h001.run;

/**
 * The average stride frequency (steps a minute) over a group of sport records, at the group's mean time (seconds).
 */
public class StrideFrequencyAveragePoint {
    private long timeStamp;
    private int step;

    public StrideFrequencyAveragePoint(long timeStamp, int step) {
        this.timeStamp = timeStamp;
        this.step = step;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getStep() {
        return step;
    }
}
