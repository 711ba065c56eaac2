/*
 * An immutable pair: the constructor fixes the time and the stride, and the getters return them
 * unchanged; the stride is held as an int.
 */
package com.obteto.protocol.ble.model.h001.run;

/**
 * The average stride over a group of sport records, at the group's mean time (seconds).
 */
public class StrideAveragePoint {
    private long timeStamp;
    private int stride;

    public StrideAveragePoint(long timeStamp, int stride) {
        this.timeStamp = timeStamp;
        this.stride = stride;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getStride() {
        return stride;
    }
}
