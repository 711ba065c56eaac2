/*
 * Plain mutable holder for one stored workout. All eight fields are written and read
 * independently, default to null or 0 and are never checked, so the record is only as consistent
 * as what its producer sets.
 */
package com.melrenia.zhbraceletsdk.bean;

/**
 * Offline workout record (command 24): start, duration in minutes, sport type, totals and average heart rate.
 */
public class OffMotionModleInfo {

    /**
     * A free-form string; nothing here parses it.
     */
    private String offMotionDate;
    private int offMotionDuration;
    /**
     * Two separate int codes; nothing in this class maps one to the other or limits their values.
     */
    private int offMotionType;
    private int offMotionUiType;
    private int offMotionStep;
    /**
     * Calorie and distance are ints here, whereas MotionInfo holds its calorie and distance as
     * floats, so moving a value from there to here with a cast drops the fraction.
     */
    private int offMotionCalorie;
    private int offMotionDiscance;
    /**
     * A single int, with no list of samples beside it as WoHeartInfo has.
     */
    private int offMotionHeart;

    public OffMotionModleInfo() {
    }

    public String getOffMotionDate() {
        return offMotionDate;
    }

    public void setOffMotionDate(String offMotionDate) {
        this.offMotionDate = offMotionDate;
    }

    public int getOffMotionDuration() {
        return offMotionDuration;
    }

    public void setOffMotionDuration(int offMotionDuration) {
        this.offMotionDuration = offMotionDuration;
    }

    public int getOffMotionType() {
        return offMotionType;
    }

    public void setOffMotionType(int offMotionType) {
        this.offMotionType = offMotionType;
    }

    public int getOffMotionUiType() {
        return offMotionUiType;
    }

    public void setOffMotionUiType(int offMotionUiType) {
        this.offMotionUiType = offMotionUiType;
    }

    public int getOffMotionStep() {
        return offMotionStep;
    }

    public void setOffMotionStep(int offMotionStep) {
        this.offMotionStep = offMotionStep;
    }

    public int getOffMotionCalorie() {
        return offMotionCalorie;
    }

    public void setOffMotionCalorie(int offMotionCalorie) {
        this.offMotionCalorie = offMotionCalorie;
    }

    public int getOffMotionDiscance() {
        return offMotionDiscance;
    }

    public void setOffMotionDiscance(int offMotionDiscance) {
        this.offMotionDiscance = offMotionDiscance;
    }

    public int getOffMotionHeart() {
        return offMotionHeart;
    }

    public void setOffMotionHeart(int offMotionHeart) {
        this.offMotionHeart = offMotionHeart;
    }

    @Override
    public String toString() {
        // Every field is printed, unset ones as null or 0.
        return "OffMotionModleInfo{" + "offMotionDate=" + offMotionDate + ", " + "offMotionDuration=" + offMotionDuration + ", " + "offMotionType=" + offMotionType + ", " + "offMotionUiType=" + offMotionUiType + ", " + "offMotionStep=" + offMotionStep + ", " + "offMotionCalorie=" + offMotionCalorie + ", " + "offMotionDiscance=" + offMotionDiscance + ", " + "offMotionHeart=" + offMotionHeart + "}";
    }
}
