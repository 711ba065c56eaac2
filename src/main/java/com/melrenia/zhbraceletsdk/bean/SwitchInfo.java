/*
 * Plain mutable holder for five independent on/off switches, all false after the no-argument
 * constructor. DeviceSettings has keys for four of them (setTimeFormat, setUnit, setContinuousHr,
 * setNotDisturb) but none for the hand switch.
 */
package com.melrenia.zhbraceletsdk.bean;

/**
 * Watch switches: 24-hour clock, metric units, wearing hand, continuous heart rate, do-not-disturb.
 */
public class SwitchInfo {

    private boolean is24h;
    private boolean unit;
    private boolean hand;
    private boolean continuousHr;
    private boolean disturb;

    public SwitchInfo() {
    }

    /**
     * Takes five booleans by position, in field order. Swapping two arguments still compiles, so
     * callers must keep to this order.
     */
    public SwitchInfo(boolean is24h, boolean unit, boolean hand, boolean continuousHr, boolean disturb) {
        this.is24h = is24h;
        this.unit = unit;
        this.hand = hand;
        this.continuousHr = continuousHr;
        this.disturb = disturb;
    }

    public boolean isIs24h() {
        return is24h;
    }

    public void setIs24h(boolean is24h) {
        this.is24h = is24h;
    }

    public boolean isUnit() {
        return unit;
    }

    public void setUnit(boolean unit) {
        this.unit = unit;
    }

    public boolean isHand() {
        return hand;
    }

    public void setHand(boolean hand) {
        this.hand = hand;
    }

    public boolean isContinuousHr() {
        return continuousHr;
    }

    public void setContinuousHr(boolean continuousHr) {
        this.continuousHr = continuousHr;
    }

    public boolean isDisturb() {
        return disturb;
    }

    public void setDisturb(boolean disturb) {
        this.disturb = disturb;
    }

    @Override
    public String toString() {
        // Prints the raw true/false values, not what each one selects.
        return "SwitchInfo{" + "is24h=" + is24h + ", " + "unit=" + unit + ", " + "hand=" + hand + ", " + "continuousHr=" + continuousHr + ", " + "disturb=" + disturb + "}";
    }
}
