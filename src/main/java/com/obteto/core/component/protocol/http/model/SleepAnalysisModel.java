/*
 * Mutable holder for one night's sleep analysis, passed with a device id to
 * insertSleepAnalysisData. Timestamps are in milliseconds and durations in minutes; each field has
 * a plain getter and setter and defaults to zero.
 */
package com.obteto.core.component.protocol.http.model;

/**
 * deepTime = 2
 * infoTime = 1530012513000
 * sleepTime = 13
 * wakeNumber = 1
 */

public class SleepAnalysisModel {
    /**
     * 睡眠开始时间（时间戳，毫秒)---- test 整型值
     */
    private long bedTime;
    /**
     * 深睡时间 (分钟)
     */
    private long deepTime;
    /**
     * 最新睡眠时间---- test 整形值
     */
    private long infoTime;
    /**
     * 深睡所占的百分比 (乘以100后的整型) -----
     */
    private int perTime;
    /**
     * 浅睡时间（分钟）-----
     */
    private long shallowTime;
    /**
     * 总睡眠时间（分钟） ----
     */
    private long sleepTime;
    /**
     * 睡醒间的清醒次数----
     */
    private int wakeNumber;
    /**
     * 第一次的睡醒时间（时间戳，毫秒)----
     */
    private long wakeTime;

    public long getBedTime() {
        return bedTime;
    }

    public void setBedTime(long bedTime) {
        this.bedTime = bedTime;
    }

    public long getDeepTime() {
        return deepTime;
    }

    public void setDeepTime(long deepTime) {
        this.deepTime = deepTime;
    }

    public long getInfoTime() {
        return infoTime;
    }

    public void setInfoTime(long infoTime) {
        this.infoTime = infoTime;
    }

    public int getPerTime() {
        return perTime;
    }

    /**
     * Stored as given and never derived from deepTime and sleepTime, so callers must compute it
     * and keep it consistent with them.
     */
    public void setPerTime(int perTime) {
        this.perTime = perTime;
    }

    public long getShallowTime() {
        return shallowTime;
    }

    /**
     * Nothing ties shallowTime plus deepTime to sleepTime; with the header's deepTime 2 and
     * sleepTime 13, any shallow value is accepted.
     */
    public void setShallowTime(long shallowTime) {
        this.shallowTime = shallowTime;
    }

    public long getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(long sleepTime) {
        this.sleepTime = sleepTime;
    }

    public int getWakeNumber() {
        return wakeNumber;
    }

    public void setWakeNumber(int wakeNumber) {
        this.wakeNumber = wakeNumber;
    }

    public long getWakeTime() {
        return wakeTime;
    }

    /**
     * Expects a millisecond timestamp like bedTime, not a minute count.
     */
    public void setWakeTime(long wakeTime) {
        this.wakeTime = wakeTime;
    }
}
