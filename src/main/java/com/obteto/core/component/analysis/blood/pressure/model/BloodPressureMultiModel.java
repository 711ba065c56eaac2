/*
 * Holds the blood pressure summary over several days: totals of normal, high and low readings,
 * lists of average, maximum and minimum readings, and one BloodPressureSingleModel per day.
 * Nothing here computes or cross-checks these values. The totals are not derived from the per-day
 * counts, so they stay correct only if they are set alongside them.
 */
package com.obteto.core.component.analysis.blood.pressure.model;

import java.util.List;

/**
 * 血压实体
 * <p>
 * 血压值
 */
public class BloodPressureMultiModel {

    /**
     * The three totals start at 0 and change only through their setters.
     */
    private int normalTotalTimes;//正常次数

    private int tooHighTotalTimes;//偏高次数

    private int tooLowTotalTimes;//偏低次数


    /**
     * No constructor is declared, so these lists stay null until set. BloodPressureSingleModel
     * creates its list up front, but here callers must check for null before iterating.
     */
    private List<BloodPressureBean> averageBloodPressureList;//平均血压值

    private List<BloodPressureBean> maxBloodPressureList;//最大血压值

    private List<BloodPressureBean> minBloodPressureList;//最小血压值

    private List<BloodPressureSingleModel> bloodPressureSingleModelList;//每天的血压值


    public int getTooHighTotalTimes() {
        return tooHighTotalTimes;
    }

    public void setTooHighTotalTimes(int tooHighTotalTimes) {
        this.tooHighTotalTimes = tooHighTotalTimes;
    }

    public int getTooLowTotalTimes() {
        return tooLowTotalTimes;
    }

    public void setTooLowTotalTimes(int tooLowTotalTimes) {
        this.tooLowTotalTimes = tooLowTotalTimes;
    }

    public int getNormalTotalTimes() {
        return normalTotalTimes;
    }

    public void setNormalTotalTimes(int normalTotalTimes) {
        this.normalTotalTimes = normalTotalTimes;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this model.
     */
    public List<BloodPressureBean> getAverageBloodPressureList() {
        return averageBloodPressureList;
    }

    public void setAverageBloodPressureList(List<BloodPressureBean> averageBloodPressureList) {
        this.averageBloodPressureList = averageBloodPressureList;
    }

    public List<BloodPressureBean> getMaxBloodPressureList() {
        return maxBloodPressureList;
    }

    public void setMaxBloodPressureList(List<BloodPressureBean> maxBloodPressureList) {
        this.maxBloodPressureList = maxBloodPressureList;
    }

    public List<BloodPressureBean> getMinBloodPressureList() {
        return minBloodPressureList;
    }

    public void setMinBloodPressureList(List<BloodPressureBean> minBloodPressureList) {
        this.minBloodPressureList = minBloodPressureList;
    }

    public List<BloodPressureSingleModel> getBloodPressureSingleModelList() {
        return bloodPressureSingleModelList;
    }

    public void setBloodPressureSingleModelList(List<BloodPressureSingleModel> bloodPressureSingleModelList) {
        this.bloodPressureSingleModelList = bloodPressureSingleModelList;
    }


}
