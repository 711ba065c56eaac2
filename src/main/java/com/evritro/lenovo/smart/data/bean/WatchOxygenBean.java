/*
 * Carries one day's oxygen readings with the same shape as the heart bean: a date string, int
 * sleep and day max, min and average, an int recent value, and a raw sample list. Each getter and
 * setter reads or writes its field directly, and no value is derived from the list or checked
 * against another. toString lists all nine fields in declaration order.
 */
package com.evritro.lenovo.smart.data.bean;

import java.util.List;

public class WatchOxygenBean {

    /**
     * Stored as an unparsed string; it is null until set.
     */
    private String WoOxygenDate;
    private int WoOxygenSleepMax;
    private int WoOxygenSleepMin;
    private int WoOxygenSleepAvg;
    /**
     * The max, min and average values are not checked against one another, so a minimum above the
     * maximum is accepted as given.
     */
    private int WoOxygenDayMax;
    private int WoOxygenDayMin;
    private int WoOxygenDayAvg;
    private int WoOxygenRecent;
    /**
     * Raw List: elements are read back as Object and need a cast, and the setter keeps the
     * caller's reference, so outside changes to that list show here.
     */
    private List WoOxygenData;

    public String getWoOxygenDate() {
        return WoOxygenDate;
    }

    public void setWoOxygenDate(String WoOxygenDate) {
        this.WoOxygenDate = WoOxygenDate;
    }

    public int getWoOxygenSleepMax() {
        return WoOxygenSleepMax;
    }

    public void setWoOxygenSleepMax(int WoOxygenSleepMax) {
        this.WoOxygenSleepMax = WoOxygenSleepMax;
    }

    public int getWoOxygenSleepMin() {
        return WoOxygenSleepMin;
    }

    public void setWoOxygenSleepMin(int WoOxygenSleepMin) {
        this.WoOxygenSleepMin = WoOxygenSleepMin;
    }

    public int getWoOxygenSleepAvg() {
        return WoOxygenSleepAvg;
    }

    public void setWoOxygenSleepAvg(int WoOxygenSleepAvg) {
        this.WoOxygenSleepAvg = WoOxygenSleepAvg;
    }

    public int getWoOxygenDayMax() {
        return WoOxygenDayMax;
    }

    public void setWoOxygenDayMax(int WoOxygenDayMax) {
        this.WoOxygenDayMax = WoOxygenDayMax;
    }

    public int getWoOxygenDayMin() {
        return WoOxygenDayMin;
    }

    public void setWoOxygenDayMin(int WoOxygenDayMin) {
        this.WoOxygenDayMin = WoOxygenDayMin;
    }

    public int getWoOxygenDayAvg() {
        return WoOxygenDayAvg;
    }

    public void setWoOxygenDayAvg(int WoOxygenDayAvg) {
        this.WoOxygenDayAvg = WoOxygenDayAvg;
    }

    public int getWoOxygenRecent() {
        return WoOxygenRecent;
    }

    public void setWoOxygenRecent(int WoOxygenRecent) {
        this.WoOxygenRecent = WoOxygenRecent;
    }

    public List getWoOxygenData() {
        return WoOxygenData;
    }

    public void setWoOxygenData(List WoOxygenData) {
        this.WoOxygenData = WoOxygenData;
    }

    @Override
    public String toString() {
        // The string date is single-quoted, while numbers and the list's own toString output are
        // appended unquoted.
        return "WatchOxygenBean{" +
                "WoOxygenDate='" + WoOxygenDate + '\'' +
                ", WoOxygenSleepMax=" + WoOxygenSleepMax +
                ", WoOxygenSleepMin=" + WoOxygenSleepMin +
                ", WoOxygenSleepAvg=" + WoOxygenSleepAvg +
                ", WoOxygenDayMax=" + WoOxygenDayMax +
                ", WoOxygenDayMin=" + WoOxygenDayMin +
                ", WoOxygenDayAvg=" + WoOxygenDayAvg +
                ", WoOxygenRecent=" + WoOxygenRecent +
                ", WoOxygenData=" + WoOxygenData +
                '}';
    }
}
