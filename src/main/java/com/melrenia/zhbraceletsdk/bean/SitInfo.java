/*
 * Plain mutable holder for one reminder setting with the same six-field layout as MedicalInfo. All
 * fields default to false or 0, and every setter stores its argument unchanged.
 */
package com.melrenia.zhbraceletsdk.bean;

/**
 * Sedentary reminder: on/off, the period in minutes and the daily window it runs in.
 */
public class SitInfo {

    private boolean sitEnable;
    /**
     * Not validated; 0 or a negative value is accepted.
     */
    private int sitPeriod;
    /**
     * Start and end are split into hour and minute ints with no 0–23 or 0–59 check and no rule
     * that the end follows the start. A window that wraps past midnight is therefore stored
     * exactly as given.
     */
    private int sitStartHour;
    private int sitStartMin;
    private int sitEndHour;
    private int sitEndMin;

    public SitInfo() {
    }

    public boolean isSitEnable() {
        return sitEnable;
    }

    public void setSitEnable(boolean sitEnable) {
        this.sitEnable = sitEnable;
    }

    public int getSitPeriod() {
        return sitPeriod;
    }

    public void setSitPeriod(int sitPeriod) {
        this.sitPeriod = sitPeriod;
    }

    public int getSitStartHour() {
        return sitStartHour;
    }

    public void setSitStartHour(int sitStartHour) {
        this.sitStartHour = sitStartHour;
    }

    public int getSitStartMin() {
        return sitStartMin;
    }

    public void setSitStartMin(int sitStartMin) {
        this.sitStartMin = sitStartMin;
    }

    public int getSitEndHour() {
        return sitEndHour;
    }

    public void setSitEndHour(int sitEndHour) {
        this.sitEndHour = sitEndHour;
    }

    public int getSitEndMin() {
        return sitEndMin;
    }

    public void setSitEndMin(int sitEndMin) {
        this.sitEndMin = sitEndMin;
    }

    @Override
    public String toString() {
        return "SitInfo{" + "sitEnable=" + sitEnable + ", " + "sitPeriod=" + sitPeriod + ", " + "sitStartHour=" + sitStartHour + ", " + "sitStartMin=" + sitStartMin + ", " + "sitEndHour=" + sitEndHour + ", " + "sitEndMin=" + sitEndMin + "}";
    }
}
