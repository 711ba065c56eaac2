/*
 * Carries one day's heart readings as a date string, seven int summaries split into sleep and day
 * groups, one recent value and a raw list of samples. Getters and setters assign fields directly
 * with no validation. No summary is derived from the sample list, so max, min and average hold
 * whatever the caller supplied. toString prints every field in declaration order.
 */
package com.evritro.lenovo.smart.data.bean;

import java.util.List;

public class WatchHeartBean {

    /**
     * The date is kept as a string with no parsing or format check; it stays null until set, and
     * toString then prints null inside the quotes.
     */
    private String WoHeartDate;
    private int WoHeartSleepMax;
    private int WoHeartSleepMin;
    private int WoHeartSleepAvg;
    private int WoHeartDayMax;
    private int WoHeartDayMin;
    private int WoHeartDayAvg;
    private int WoHeartRecent;
    /**
     * Raw List, so elements come back as Object and need a cast, and the compiler does not check
     * what is put in; the setter stores the caller's reference, not a copy.
     */
    private List WoHeartData;

    public String getWoHeartDate() {
        return WoHeartDate;
    }

    public void setWoHeartDate(String WoHeartDate) {
        this.WoHeartDate = WoHeartDate;
    }

    public int getWoHeartSleepMax() {
        return WoHeartSleepMax;
    }

    public void setWoHeartSleepMax(int WoHeartSleepMax) {
        this.WoHeartSleepMax = WoHeartSleepMax;
    }

    public int getWoHeartSleepMin() {
        return WoHeartSleepMin;
    }

    public void setWoHeartSleepMin(int WoHeartSleepMin) {
        this.WoHeartSleepMin = WoHeartSleepMin;
    }

    public int getWoHeartSleepAvg() {
        return WoHeartSleepAvg;
    }

    public void setWoHeartSleepAvg(int WoHeartSleepAvg) {
        this.WoHeartSleepAvg = WoHeartSleepAvg;
    }

    public int getWoHeartDayMax() {
        return WoHeartDayMax;
    }

    public void setWoHeartDayMax(int WoHeartDayMax) {
        this.WoHeartDayMax = WoHeartDayMax;
    }

    public int getWoHeartDayMin() {
        return WoHeartDayMin;
    }

    public void setWoHeartDayMin(int WoHeartDayMin) {
        this.WoHeartDayMin = WoHeartDayMin;
    }

    public int getWoHeartDayAvg() {
        return WoHeartDayAvg;
    }

    public void setWoHeartDayAvg(int WoHeartDayAvg) {
        this.WoHeartDayAvg = WoHeartDayAvg;
    }

    public int getWoHeartRecent() {
        return WoHeartRecent;
    }

    public void setWoHeartRecent(int WoHeartRecent) {
        this.WoHeartRecent = WoHeartRecent;
    }

    public List getWoHeartData() {
        return WoHeartData;
    }

    public void setWoHeartData(List WoHeartData) {
        this.WoHeartData = WoHeartData;
    }

    @Override
    public String toString() {
        // Only the date is wrapped in single quotes; ints print bare and the list uses its own
        // toString, so an unset list appears as null.
        return "WatchHeartBean{" +
                "WoHeartDate='" + WoHeartDate + '\'' +
                ", WoHeartSleepMax=" + WoHeartSleepMax +
                ", WoHeartSleepMin=" + WoHeartSleepMin +
                ", WoHeartSleepAvg=" + WoHeartSleepAvg +
                ", WoHeartDayMax=" + WoHeartDayMax +
                ", WoHeartDayMin=" + WoHeartDayMin +
                ", WoHeartDayAvg=" + WoHeartDayAvg +
                ", WoHeartRecent=" + WoHeartRecent +
                ", WoHeartData=" + WoHeartData +
                '}';
    }
}
