/*
 * Mutable holder of one night's sleep figures with plain getters and setters: start and end times,
 * deep, light and total sleep as doubles, and the wake count. Nothing ties allSleep to deepSleep
 * plus lightSleep, and nothing checks that start comes before end. Every field is 0 until set, so
 * a caller must fill all of them before the summary is scored.
 */
package com.obteto.analysis.sleep.model;

/**
 * One night's sleep summary, the input of the mood score.
 */
public class SleepOneDayModel {
    private long startTime;
    private long endTime;
    private double deepSleep;
    private double lightSleep;
    private int wakeTimes;
    private double allSleep;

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

    public double getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(double deepSleep) {
        this.deepSleep = deepSleep;
    }

    public double getLightSleep() {
        return lightSleep;
    }

    public void setLightSleep(double lightSleep) {
        this.lightSleep = lightSleep;
    }

    public int getWakeTimes() {
        return wakeTimes;
    }

    public void setWakeTimes(int wakeTimes) {
        this.wakeTimes = wakeTimes;
    }

    public double getAllSleep() {
        return allSleep;
    }

    public void setAllSleep(double allSleep) {
        this.allSleep = allSleep;
    }
}
