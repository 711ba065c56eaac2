/*
 * Holds one sleep segment as start and end timestamps with a state code, and renders it as a
 * readable line of text.
 */
package com.obteto.protocol.ble.model.h001;

import java.util.Date;

public class SleepDataModel {
    //开始时间戳
    private long startTime;
    //结束时间戳
    private long endTime;
    //睡眠状态
    private int sleepState;

    public SleepDataModel(){

    }
    public SleepDataModel(long startTime, long endTime, int sleepState) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.sleepState = sleepState;
    }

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

    public int getSleepState() {
        return sleepState;
    }

    public void setSleepState(int sleepState) {
        this.sleepState = sleepState;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // State 0 prints 醒来 (awake) and 1 prints 浅睡 (light sleep). Every other value, negatives
        // included, prints 深睡 (deep sleep).
        if (sleepState == 0) {
            sb.append("醒来");
        } else if (sleepState == 1) {
            sb.append("浅睡");
        } else {
            sb.append("深睡");
        }
        sb.append("开始时间：");
        // Date reads the timestamps as milliseconds since the epoch and formats them in the
        // device's default locale and time zone, so the same model can print differently on
        // different devices.
        sb.append(new Date(startTime).toLocaleString());
        sb.append("，结束时间：");
        sb.append(new Date(endTime).toLocaleString());
        return sb.toString();
    }
}
