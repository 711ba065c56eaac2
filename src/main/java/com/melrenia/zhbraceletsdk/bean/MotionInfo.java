/*
 * Plain mutable holder for one day's activity totals plus a per-hour list. Setters store their
 * arguments as given, and nothing ties the totals to the list.
 */
package com.melrenia.zhbraceletsdk.bean;

import java.util.List;

/**
 * Daily motion record (command 2); motionData holds the hourly step counts.
 */
public class MotionInfo {

    /**
     * A free-form string; nothing here checks its format.
     */
    private String motionDate;
    /**
     * Calorie and distance are floats while the step count is an int, unlike OffMotionModleInfo,
     * which keeps all three as ints.
     */
    private float motionCalorie;
    private float motionDistance;
    private int motionStep;
    /**
     * Null until set. The setter keeps the caller's list itself, so later changes to that list
     * show through the getter and in toString.
     */
    private List<Integer> motionData;

    public MotionInfo() {
    }

    public String getMotionDate() {
        return motionDate;
    }

    public void setMotionDate(String motionDate) {
        this.motionDate = motionDate;
    }

    public float getMotionCalorie() {
        return motionCalorie;
    }

    public void setMotionCalorie(float motionCalorie) {
        this.motionCalorie = motionCalorie;
    }

    public float getMotionDistance() {
        return motionDistance;
    }

    public void setMotionDistance(float motionDistance) {
        this.motionDistance = motionDistance;
    }

    public int getMotionStep() {
        return motionStep;
    }

    public void setMotionStep(int motionStep) {
        this.motionStep = motionStep;
    }

    public List<Integer> getMotionData() {
        return motionData;
    }

    public void setMotionData(List<Integer> motionData) {
        this.motionData = motionData;
    }

    @Override
    public String toString() {
        return "MotionInfo{" + "motionDate=" + motionDate + ", " + "motionCalorie=" + motionCalorie + ", " + "motionDistance=" + motionDistance + ", " + "motionStep=" + motionStep + ", " + "motionData=" + motionData + "}";
    }
}
