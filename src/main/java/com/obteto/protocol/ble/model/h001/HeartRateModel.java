/*
 * Pairs one timestamp with one heart-rate reading and stores both exactly as given with no range
 * checks; the no-arg constructor leaves both at zero for setter-based filling.
 */
package com.obteto.protocol.ble.model.h001;

public class HeartRateModel {
    /**
     * 时间戳(utc time's second)
     */
    private long timeStamp;
    /**
     * 心率(bt/min)
     */
    private int beatPerMinute;

    public HeartRateModel() {
    }

    /**
     * The timestamp comes first and both arguments are kept unchanged.
     */
    public HeartRateModel(long timeStamp, int beatPerMinute) {
        this.timeStamp = timeStamp;
        this.beatPerMinute = beatPerMinute;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getBeatPerMinute() {
        return beatPerMinute;
    }

    public void setBeatPerMinute(int beatPerMinute) {
        this.beatPerMinute = beatPerMinute;
    }
}
