/*
 * One heart rate sample: a long timestamp, the rate, how long it lasts in seconds, and an int
 * source code.
 */
package com.obteto.core.component.model.heart.analysis;

public class HeartRateBean {
    private long time;
    private int heartRate;
    private int duration; // 单位：秒
    private int dataSource;


    /**
     * Leaves every field at 0, to be filled through the setters.
     */
    public HeartRateBean() {
    }

    /**
     * Argument order is time, heartRate, duration, dataSource; the last three are all ints, so
     * swapping them still compiles.
     */
    public HeartRateBean(long time, int heartRate, int duration, int dataSource) {
        this.time = time;
        this.heartRate = heartRate;
        this.duration = duration;
        this.dataSource = dataSource;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }
}
