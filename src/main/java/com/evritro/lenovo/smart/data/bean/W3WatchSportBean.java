/*
 * Holds one workout record as plain mutable properties: eighteen int summary fields and five
 * per-point lists, each read or assigned directly by its getter and setter with no checks or
 * conversion. Nothing here computes one field from another, so totals, averages, fastest and
 * slowest values can disagree unless whoever fills the object keeps them consistent. Only the
 * stride-frequency series has a declared element type, the nested point class. The other four
 * lists are wildcard-typed, so a reader receives Object elements and must cast them.
 */
package com.evritro.lenovo.smart.data.bean;

import java.util.List;

public class W3WatchSportBean{

    /**
     * Every int field starts at 0 until its setter runs, so a stored 0 cannot be told apart from a
     * value that was never set.
     */
    private int calorie;
    private int dataSource;
    private int distanceTotal;
    /**
     * The start, end and total times are independent ints: setting a start of 100 and an end of
     * 160 leaves timeTotal unchanged, not 60.
     */
    private int endTime;
    private int heartRateAverage;
    /**
     * The average, quickest and slowest values are not ordered or checked against each other, so
     * an average below the slowest value is accepted as given.
     */
    private int heartRateQuickest;
    private int heartRateSlowest;
    private int speedAverage;
    private int speedQuickest;
    private int speedSlowest;
    private int startTime;
    private int stepNumTotal;
    private int stride;
    private int strideFrequencyAverage;
    private int strideFrequencyQuickest;
    private int strideFrequencySlowest;
    private int timeTotal;
    private int type;

    /**
     * A List<?> field accepts a list of any element type through its setter, but through this type
     * callers can only read elements as Object and can add nothing except null.
     */
    private List<?> heartRateAveragePoints;
    private List<?> speedAveragePoints;
    private List<?> strideAveragePoints;
    /**
     * All five list fields stay null until set, so each list getter can return null and callers
     * need to check before iterating.
     */
    private List<StrideFrequencyAveragePointsBean> strideFrequencyAveragePoints;
    private List<?> trackList;

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public int getDistanceTotal() {
        return distanceTotal;
    }

    public void setDistanceTotal(int distanceTotal) {
        this.distanceTotal = distanceTotal;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getHeartRateAverage() {
        return heartRateAverage;
    }

    public void setHeartRateAverage(int heartRateAverage) {
        this.heartRateAverage = heartRateAverage;
    }

    public int getHeartRateQuickest() {
        return heartRateQuickest;
    }

    public void setHeartRateQuickest(int heartRateQuickest) {
        this.heartRateQuickest = heartRateQuickest;
    }

    public int getHeartRateSlowest() {
        return heartRateSlowest;
    }

    public void setHeartRateSlowest(int heartRateSlowest) {
        this.heartRateSlowest = heartRateSlowest;
    }

    public int getSpeedAverage() {
        return speedAverage;
    }

    public void setSpeedAverage(int speedAverage) {
        this.speedAverage = speedAverage;
    }

    public int getSpeedQuickest() {
        return speedQuickest;
    }

    public void setSpeedQuickest(int speedQuickest) {
        this.speedQuickest = speedQuickest;
    }

    public int getSpeedSlowest() {
        return speedSlowest;
    }

    public void setSpeedSlowest(int speedSlowest) {
        this.speedSlowest = speedSlowest;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getStepNumTotal() {
        return stepNumTotal;
    }

    public void setStepNumTotal(int stepNumTotal) {
        this.stepNumTotal = stepNumTotal;
    }

    public int getStride() {
        return stride;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }

    public int getStrideFrequencyAverage() {
        return strideFrequencyAverage;
    }

    public void setStrideFrequencyAverage(int strideFrequencyAverage) {
        this.strideFrequencyAverage = strideFrequencyAverage;
    }

    public int getStrideFrequencyQuickest() {
        return strideFrequencyQuickest;
    }

    public void setStrideFrequencyQuickest(int strideFrequencyQuickest) {
        this.strideFrequencyQuickest = strideFrequencyQuickest;
    }

    public int getStrideFrequencySlowest() {
        return strideFrequencySlowest;
    }

    public void setStrideFrequencySlowest(int strideFrequencySlowest) {
        this.strideFrequencySlowest = strideFrequencySlowest;
    }

    public int getTimeTotal() {
        return timeTotal;
    }

    public void setTimeTotal(int timeTotal) {
        this.timeTotal = timeTotal;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored reference itself, so changes a caller makes to the returned list are seen
     * by every later reader of this object.
     */
    public List<?> getHeartRateAveragePoints() {
        return heartRateAveragePoints;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show through the getter.
     */
    public void setHeartRateAveragePoints(List<?> heartRateAveragePoints) {
        this.heartRateAveragePoints = heartRateAveragePoints;
    }

    public List<?> getSpeedAveragePoints() {
        return speedAveragePoints;
    }

    public void setSpeedAveragePoints(List<?> speedAveragePoints) {
        this.speedAveragePoints = speedAveragePoints;
    }

    public List<?> getStrideAveragePoints() {
        return strideAveragePoints;
    }

    public void setStrideAveragePoints(List<?> strideAveragePoints) {
        this.strideAveragePoints = strideAveragePoints;
    }

    public List<StrideFrequencyAveragePointsBean> getStrideFrequencyAveragePoints() {
        return strideFrequencyAveragePoints;
    }

    public void setStrideFrequencyAveragePoints(List<StrideFrequencyAveragePointsBean> strideFrequencyAveragePoints) {
        this.strideFrequencyAveragePoints = strideFrequencyAveragePoints;
    }

    public List<?> getTrackList() {
        return trackList;
    }

    public void setTrackList(List<?> trackList) {
        this.trackList = trackList;
    }

    /**
     * Static nested class, so points can be created without an outer instance. Each point pairs an
     * int step with an int timeStamp, both 0 until set.
     */
    public static class StrideFrequencyAveragePointsBean {

        private int step;
        private int timeStamp;

        public int getStep() {
            return step;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public int getTimeStamp() {
            return timeStamp;
        }

        /**
         * The stamp is stored as given, with no unit conversion and no ordering check against
         * neighbouring points in the list.
         */
        public void setTimeStamp(int timeStamp) {
            this.timeStamp = timeStamp;
        }
    }
}
