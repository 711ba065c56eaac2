/*
 * Holds the blood pressure figures for a single day: the average, maximum and minimum of the high
 * and low values, counts of normal, high and low readings, and the readings themselves. The
 * figures are plain fields set by callers and are never recomputed from bloodPressureList.
 * Replacing or editing the list therefore leaves them unchanged.
 */
package com.obteto.core.component.analysis.blood.pressure.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压实体
 * <p>
 * 血压值
 */
public class BloodPressureSingleModel {


    /**
     * Averages are stored as int, so only whole numbers fit. For readings of 120 and 125, the mean
     * of 122.5 must become 122 or 123 before it is passed to setAverageHighP.
     */
    private int averageHighP;//平均高压

    private int maxHighP;//最大高压

    private int minHighP;//最小高压

    private int averageLowP;//平均低压

    private int maxLowP;//最大低压

    private int minLowP;//最小低压

    private int normalTimes;//正常次数

    private int tooHighTimes;//偏高次数

    private int tooLowTimes;//偏低次数

    private List<BloodPressureBean> bloodPressureList;//血压值

    /**
     * Starts the list empty, so getBloodPressureList returns a non-null list unless
     * setBloodPressureList is given null.
     */
    public BloodPressureSingleModel() {
        bloodPressureList = new ArrayList<>();
    }


    public int getMaxHighP() {
        return maxHighP;
    }

    public void setMaxHighP(int maxHighP) {
        this.maxHighP = maxHighP;
    }

    public int getMinHighP() {
        return minHighP;
    }

    public void setMinHighP(int minHighP) {
        this.minHighP = minHighP;
    }

    public int getAverageHighP() {
        return averageHighP;
    }

    public void setAverageHighP(int averageHighP) {
        this.averageHighP = averageHighP;
    }

    public int getMaxLowP() {
        return maxLowP;
    }

    public void setMaxLowP(int maxLowP) {
        this.maxLowP = maxLowP;
    }

    public int getMinLowP() {
        return minLowP;
    }

    public void setMinLowP(int minLowP) {
        this.minLowP = minLowP;
    }

    public int getAverageLowP() {
        return averageLowP;
    }

    public void setAverageLowP(int averageLowP) {
        this.averageLowP = averageLowP;
    }

    public int getNormalTimes() {
        return normalTimes;
    }

    public void setNormalTimes(int normalTimes) {
        this.normalTimes = normalTimes;
    }

    public int getTooHighTimes() {
        return tooHighTimes;
    }

    public void setTooHighTimes(int tooHighTimes) {
        this.tooHighTimes = tooHighTimes;
    }

    public int getTooLowTimes() {
        return tooLowTimes;
    }

    public void setTooLowTimes(int tooLowTimes) {
        this.tooLowTimes = tooLowTimes;
    }

    public List<BloodPressureBean> getBloodPressureList() {
        return bloodPressureList;
    }

    public void setBloodPressureList(List<BloodPressureBean> bloodPressureList) {
        this.bloodPressureList = bloodPressureList;
    }
}
