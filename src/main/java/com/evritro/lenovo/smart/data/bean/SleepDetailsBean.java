/*
 * Mutable pair of strings with getters and setters; nothing checks that startTime is in HH:mm form
 * or that sleep_type is a known type.
 */
package com.evritro.lenovo.smart.data.bean;

/**
 * One sleep segment of a night (the JSON items of a sleep day's data): when it starts ("HH:mm")
 * and its sleep type.
 */
public class SleepDetailsBean {

    private String startTime;
    private String sleep_type;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSleep_type() {
        return sleep_type;
    }

    public void setSleep_type(String sleep_type) {
        this.sleep_type = sleep_type;
    }
}
