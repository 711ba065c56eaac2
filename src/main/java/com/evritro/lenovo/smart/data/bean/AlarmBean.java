/*
 * Value object for one alarm; every field is fixed at construction except on, which setOn changes,
 * and Serializable lets it go into an Intent or Bundle as an extra.
 */
package com.evritro.lenovo.smart.data.bean;

import java.io.Serializable;

/**
 * One watch alarm as the adapters report it (getAlarmBean) and the alarm screens show and edit it.
 */
public class AlarmBean implements Serializable {

    /**
     * hour and minute are stored as given, with no range check.
     */
    private int id;
    private int hour;
    private int minute;
    private int weekFlag;
    private boolean on;

    public AlarmBean(int id, int hour, int minute, int weekFlag, boolean on) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.weekFlag = weekFlag;
        this.on = on;
    }

    public int getId() {
        return id;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getWeekFlag() {
        return weekFlag;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }
}
