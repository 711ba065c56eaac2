/*
 * Holds one sport record as a date string plus seven int fields for duration, type, UI type,
 * steps, calorie, distance and heart value. Each getter and setter reads or assigns its field
 * directly, with no validation and no value derived from another. toString prints all eight fields
 * in declaration order.
 */
package com.evritro.lenovo.smart.data.bean;

public class WatchSportBean {

    /**
     * A plain string that is not parsed, and null until set.
     */
    private String OffMotionDate;
    private int OffMotionDuration;
    /**
     * Type and UI type are independent ints; nothing here maps one to the other or restricts their
     * range.
     */
    private int OffMotionType;
    private int OffMotionUiType;
    private int OffMotionStep;
    private int OffMotionCalorie;
    /**
     * The field, its getter and setter, and the toString label all use this exact spelling, so
     * renaming one means renaming them together to keep them matching.
     */
    private int OffMotionDiscance;
    private int OffMotionHeart;

    public String getOffMotionDate() {
        return OffMotionDate;
    }

    public void setOffMotionDate(String OffMotionDate) {
        this.OffMotionDate = OffMotionDate;
    }

    public int getOffMotionDuration() {
        return OffMotionDuration;
    }

    public void setOffMotionDuration(int OffMotionDuration) {
        this.OffMotionDuration = OffMotionDuration;
    }

    public int getOffMotionType() {
        return OffMotionType;
    }

    public void setOffMotionType(int OffMotionType) {
        this.OffMotionType = OffMotionType;
    }

    public int getOffMotionUiType() {
        return OffMotionUiType;
    }

    public void setOffMotionUiType(int OffMotionUiType) {
        this.OffMotionUiType = OffMotionUiType;
    }

    public int getOffMotionStep() {
        return OffMotionStep;
    }

    public void setOffMotionStep(int OffMotionStep) {
        this.OffMotionStep = OffMotionStep;
    }

    public int getOffMotionCalorie() {
        return OffMotionCalorie;
    }

    public void setOffMotionCalorie(int OffMotionCalorie) {
        this.OffMotionCalorie = OffMotionCalorie;
    }

    public int getOffMotionDiscance() {
        return OffMotionDiscance;
    }

    public void setOffMotionDiscance(int OffMotionDiscance) {
        this.OffMotionDiscance = OffMotionDiscance;
    }

    public int getOffMotionHeart() {
        return OffMotionHeart;
    }

    public void setOffMotionHeart(int OffMotionHeart) {
        this.OffMotionHeart = OffMotionHeart;
    }

    @Override
    public String toString() {
        // Quotes only the date; the ints print bare and read 0 when never set.
        return "WatchSportBean{" +
                "OffMotionDate='" + OffMotionDate + '\'' +
                ", OffMotionDuration=" + OffMotionDuration +
                ", OffMotionType=" + OffMotionType +
                ", OffMotionUiType=" + OffMotionUiType +
                ", OffMotionStep=" + OffMotionStep +
                ", OffMotionCalorie=" + OffMotionCalorie +
                ", OffMotionDiscance=" + OffMotionDiscance +
                ", OffMotionHeart=" + OffMotionHeart +
                '}';
    }
}
