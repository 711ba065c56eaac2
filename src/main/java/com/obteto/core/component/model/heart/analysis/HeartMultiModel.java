/*
 * Aggregate heart rate result over a span. It keeps per-minute lists of minimum, maximum, resting
 * and average rates, and the matching single overall values. It also keeps total time in six
 * zones, from rest through warm-up, fat burning, aerobic and anaerobic to limit, and a list of
 * HeartSingleModel entries. It only stores what callers set and computes nothing itself. Getters
 * hand back the stored list references, so changing a returned list changes this object.
 */
package com.obteto.core.component.model.heart.analysis;

import java.util.List;

/**
 * 整体的心率统计分钟集合
 */
public class HeartMultiModel {
    /**
     * These lists have no initializer and start as null, unlike the lists in HeartSingleModel, so
     * readers must check for null before iterating when no setter has run.
     */
    private List<Integer> minHeartRateList;
    private List<Integer> maxHeartRateList;
    private int maxHeartRate;
    private int minHeartRate;
    private int restHeartRate;
    private List<Integer> restHeartRateList;
    private List<Integer> averageHeartRateList;
    private int averageHeartRate;
    /**
     * Zone totals are floats defaulting to 0. Each matches a zone field in HeartSingleModel
     * (restTime, warmUpTime and so on), but nothing here ties the two together.
     */
    private float restTotalTime;
    private float warmUpTotalTime;
    private float fatBurningTotalTime;
    private float aerobicTotalTime;
    private float anaerobicTotalTime;
    private float limitTotalTime;

    /**
     * Holds whatever list the caller passed, with no copy, so caller and model share it
     * afterwards.
     */
    private List<HeartSingleModel> heartSingleModelList;

    /**
     * Average, min, max and rest rates are ints defaulting to 0, so 0 also means never set.
     */
    public int getAverageHeartRate() {
        return averageHeartRate;
    }

    public void setAverageHeartRate(int averageHeartRate) {
        this.averageHeartRate = averageHeartRate;
    }

    public List<Integer> getMinHeartRateList() {
        return minHeartRateList;
    }

    public void setMinHeartRateList(List<Integer> minHeartRateList) {
        this.minHeartRateList = minHeartRateList;
    }

    public List<Integer> getMaxHeartRateList() {
        return maxHeartRateList;
    }

    public void setMaxHeartRateList(List<Integer> maxHeartRateList) {
        this.maxHeartRateList = maxHeartRateList;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public void setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public int getRestHeartRate() {
        return restHeartRate;
    }

    public void setRestHeartRate(int restHeartRate) {
        this.restHeartRate = restHeartRate;
    }

    public List<Integer> getAverageHeartRateList() {
        return averageHeartRateList;
    }

    public void setAverageHeartRateList(List<Integer> averageHeartRateList) {
        this.averageHeartRateList = averageHeartRateList;
    }


    public float getRestTotalTime() {
        return restTotalTime;
    }

    public void setRestTotalTime(float restTotalTime) {
        this.restTotalTime = restTotalTime;
    }

    public float getWarmUpTotalTime() {
        return warmUpTotalTime;
    }

    public void setWarmUpTotalTime(float warmUpTotalTime) {
        this.warmUpTotalTime = warmUpTotalTime;
    }

    public float getFatBurningTotalTime() {
        return fatBurningTotalTime;
    }

    public void setFatBurningTotalTime(float fatBurningTotalTime) {
        this.fatBurningTotalTime = fatBurningTotalTime;
    }

    public float getAerobicTotalTime() {
        return aerobicTotalTime;
    }

    public void setAerobicTotalTime(float aerobicTotalTime) {
        this.aerobicTotalTime = aerobicTotalTime;
    }

    public float getAnaerobicTotalTime() {
        return anaerobicTotalTime;
    }

    public void setAnaerobicTotalTime(float anaerobicTotalTime) {
        this.anaerobicTotalTime = anaerobicTotalTime;
    }

    public float getLimitTotalTime() {
        return limitTotalTime;
    }

    public void setLimitTotalTime(float limitTotalTime) {
        this.limitTotalTime = limitTotalTime;
    }

    public List<Integer> getRestHeartRateList() {
        return restHeartRateList;
    }

    public void setRestHeartRateList(List<Integer> restHeartRateList) {
        this.restHeartRateList = restHeartRateList;
    }

    public List<HeartSingleModel> getHeartSingleModelList() {
        return heartSingleModelList;
    }

    /**
     * Passing null here clears the segment list, and getHeartSingleModelList then returns null.
     */
    public void setHeartSingleModelList(List<HeartSingleModel> heartSingleModels) {
        this.heartSingleModelList = heartSingleModels;
    }
}
