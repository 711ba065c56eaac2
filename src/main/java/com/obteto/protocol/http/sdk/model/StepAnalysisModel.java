/*
 * Plain holder for one step-analysis record: distance, step count, fast-walk, slow-walk and rest
 * times, an effective time, and the record time in milliseconds. It has only private fields with
 * getters and setters and no checks or conversions, so values come back exactly as they were set.
 */
package com.obteto.protocol.http.sdk.model;

/**
 * There is no constructor taking values, so every field reads zero until its setter is called.
 */
public class StepAnalysisModel {

    /**
     * 距离
     */
    private int distance;
    /**
     * 有效时间
     */
    private int effectiveTime;
    /**
     * 信息时间 ms
     */
    private long infoTime;
    /**
     * 快走时间
     */
    private int quickTime;
    /**
     * 静止时间
     */
    private int restTime;
    /**
     * 慢走时间
     */
    private int slowTime;
    /**
     * 计步数据
     */
    private int stepNum;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(int effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public long getInfoTime() {
        return infoTime;
    }

    public void setInfoTime(long infoTime) {
        this.infoTime = infoTime;
    }

    public int getQuickTime() {
        return quickTime;
    }

    public void setQuickTime(int quickTime) {
        this.quickTime = quickTime;
    }

    public int getRestTime() {
        return restTime;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public int getSlowTime() {
        return slowTime;
    }

    public void setSlowTime(int slowTime) {
        this.slowTime = slowTime;
    }

    public int getStepNum() {
        return stepNum;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }
}
