/*
 * Pairs one stroke-rate value with the timestamp it belongs to. The only constructor requires
 * both, and either can be changed later through its setter.
 */
package com.obteto.protocol.ble.model.h001;

public class StrokeRateModel {
    //划水频率 int
    private int strokeRate;
    private long timeStamp;

    public StrokeRateModel(int strokeRate, long timeStamp) {
        this.strokeRate = strokeRate;
        this.timeStamp = timeStamp;
    }

    public int getStrokeRate() {
        return strokeRate;
    }

    public void setStrokeRate(int strokeRate) {
        this.strokeRate = strokeRate;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
