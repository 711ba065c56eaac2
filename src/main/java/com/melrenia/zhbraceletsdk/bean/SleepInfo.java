/*
 * Plain mutable holder for one night's summary plus its segments. Every field is set
 * independently, and nothing here computes one value from another. The ints default to 0, and the
 * date and the segment list default to null.
 */
package com.melrenia.zhbraceletsdk.bean;

import java.util.List;

/**
 * One night of sleep (command 3); times are in minutes.
 */
public class SleepInfo {

    private String sleepDate;
    /**
     * Nothing checks that the deep, light and stayup times add up to this total.
     */
    private int sleepTotalTime;
    private int sleepDeepTime;
    private int sleepLightTime;
    private int sleepStayupTime;
    /**
     * A count of wakings, not a number of minutes, even though it sits among the time fields.
     */
    private int sleepWakingNumber;
    /**
     * Null until set. The setter keeps the caller's list itself, so later changes to that list
     * show through the getter, and segment order is whatever order the producer used.
     */
    private List<SleepData> sleepData;
    /**
     * A second total beside sleepTotalTime; the two are set separately and can differ.
     */
    private int totalTime;

    public SleepInfo() {
    }

    public String getSleepDate() {
        return sleepDate;
    }

    public void setSleepDate(String sleepDate) {
        this.sleepDate = sleepDate;
    }

    public int getSleepTotalTime() {
        return sleepTotalTime;
    }

    public void setSleepTotalTime(int sleepTotalTime) {
        this.sleepTotalTime = sleepTotalTime;
    }

    public int getSleepDeepTime() {
        return sleepDeepTime;
    }

    public void setSleepDeepTime(int sleepDeepTime) {
        this.sleepDeepTime = sleepDeepTime;
    }

    public int getSleepLightTime() {
        return sleepLightTime;
    }

    public void setSleepLightTime(int sleepLightTime) {
        this.sleepLightTime = sleepLightTime;
    }

    public int getSleepStayupTime() {
        return sleepStayupTime;
    }

    public void setSleepStayupTime(int sleepStayupTime) {
        this.sleepStayupTime = sleepStayupTime;
    }

    public int getSleepWakingNumber() {
        return sleepWakingNumber;
    }

    public void setSleepWakingNumber(int sleepWakingNumber) {
        this.sleepWakingNumber = sleepWakingNumber;
    }

    public List<SleepData> getSleepData() {
        return sleepData;
    }

    public void setSleepData(List<SleepData> sleepData) {
        this.sleepData = sleepData;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public String toString() {
        return "SleepInfo{" + "sleepDate=" + sleepDate + ", " + "sleepTotalTime=" + sleepTotalTime + ", " + "sleepDeepTime=" + sleepDeepTime + ", " + "sleepLightTime=" + sleepLightTime + ", " + "sleepStayupTime=" + sleepStayupTime + ", " + "sleepWakingNumber=" + sleepWakingNumber + ", " + "sleepData=" + sleepData + ", " + "totalTime=" + totalTime + "}";
    }
}
