/*
 * Plain mutable holder for one sleep segment: two strings, null until set and stored as given.
 */
package com.melrenia.zhbraceletsdk.bean;

/**
 * One sleep segment: its start "HH:mm" and stage ("0" awake, "1" light, "2" deep).
 */
public class SleepData {

    /**
     * A string, not a number or enum, so any text is accepted and comparisons must use equals.
     */
    private String sleep_type;
    private String startTime;

    public SleepData() {
    }

    public String getSleep_type() {
        return sleep_type;
    }

    public void setSleep_type(String sleep_type) {
        this.sleep_type = sleep_type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "SleepData{" + "sleep_type=" + sleep_type + ", " + "startTime=" + startTime + "}";
    }
}
