/*
 * Holds a motion summary: a date string, float calorie and distance, an int step count and a raw
 * sample list. Three constructors allow an empty object, a full one, or just the three numeric
 * totals, and getters and setters assign fields directly.
 */
package com.evritro.lenovo.smart.data.bean;

import java.util.List;

public class WatchMotionBean {

    /**
     * Leaves every field at its default: null for the date and list, 0 for the numbers.
     */
    public WatchMotionBean() {
    }

    /**
     * Assigns all five fields, storing the caller's list reference rather than copying it.
     */
    public WatchMotionBean(String MotionDate, float MotionCalorie, float MotionDistance, int MotionStep, List MotionData) {
        this.MotionDate = MotionDate;
        this.MotionCalorie = MotionCalorie;
        this.MotionDistance = MotionDistance;
        this.MotionStep = MotionStep;
        this.MotionData = MotionData;
    }

    /**
     * Sets only the numeric totals; the date and list stay null, so toString shows null for both
     * and getMotionData returns null.
     */
    public WatchMotionBean(float motionCalorie, float motionDistance, int motionStep) {
        MotionCalorie = motionCalorie;
        MotionDistance = motionDistance;
        MotionStep = motionStep;
    }

    /**
     * Declared after the constructors. Fields without initializers already hold defaults before
     * any constructor body runs, so this placement changes nothing.
     */
    private String MotionDate;
    private float MotionCalorie;
    private float MotionDistance;
    private int MotionStep;
    /**
     * Raw List: reads give Object elements that need casting, and nothing checks what element type
     * is stored.
     */
    private List MotionData;

    public String getMotionDate() {
        return MotionDate;
    }

    public void setMotionDate(String MotionDate) {
        this.MotionDate = MotionDate;
    }

    public float getMotionCalorie() {
        return MotionCalorie;
    }

    public void setMotionCalorie(float MotionCalorie) {
        this.MotionCalorie = MotionCalorie;
    }

    public float getMotionDistance() {
        return MotionDistance;
    }

    public void setMotionDistance(float MotionDistance) {
        this.MotionDistance = MotionDistance;
    }

    public int getMotionStep() {
        return MotionStep;
    }

    public void setMotionStep(int MotionStep) {
        this.MotionStep = MotionStep;
    }

    public List getMotionData() {
        return MotionData;
    }

    public void setMotionData(List MotionData) {
        this.MotionData = MotionData;
    }

    @Override
    public String toString() {
        return "WatchMotionBean{" +
                "MotionDate='" + MotionDate + '\'' +
                ", MotionCalorie=" + MotionCalorie +
                ", MotionDistance=" + MotionDistance +
                ", MotionStep=" + MotionStep +
                ", MotionData=" + MotionData +
                '}';
    }
}
