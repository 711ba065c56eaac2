/*
 * Holder for one summary filled in by StepDataComponent, with a getter and setter per field.
 */
package com.obteto.analysis.step.model;

import java.util.List;

public class SportModel {
    /**
     * 活动记录
     */
    private int totalSteps;
    /**
     * Metres, rounded to one decimal.
     */
    private float distance;
    /**
     * Ratio string: getDistanceFromMoney for a single day, getDistanceFromMaratona for a span.
     */
    private String money;
    private float calories;
    /**
     * StepDataComponent sets this to an empty string.
     */
    private String food;
    /**
     * One StepModel per entry for a single day, or one per day for a span.
     */
    private List<StepModel> dataList;
    /**
     * Minutes, 5 per entry of 600 steps or more; slowWalkTime counts the other entries the same
     * way.
     */
    private int fastWalkTime;
    private int slowWalkTime;
    /**
     * Minutes of the period not spent fast or slow walking; the subtraction is not clamped at
     * zero.
     */
    private int restTime;
    private double effectiveActivity;

    public int getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public String getFood() {
        return food;
    }

    public void setFood(String food) {
        this.food = food;
    }


    public List<StepModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<StepModel> dataList) {
        this.dataList = dataList;
    }

    public int getFastWalkTime() {
        return fastWalkTime;
    }

    public void setFastWalkTime(int fastWalkTime) {
        this.fastWalkTime = fastWalkTime;
    }

    public int getSlowWalkTime() {
        return slowWalkTime;
    }

    public void setSlowWalkTime(int slowWalkTime) {
        this.slowWalkTime = slowWalkTime;
    }

    public int getRestTime() {
        return restTime;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public double getEffectiveActivity() {
        return effectiveActivity;
    }

    public void setEffectiveActivity(double effectiveActivity) {
        this.effectiveActivity = effectiveActivity;
    }
}
