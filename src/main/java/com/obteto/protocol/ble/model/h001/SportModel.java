/*
 * Holds the summary of one sport session together with several per-point series, as a mutable bean
 * with no logic of its own. Totals, averages and extremes come in through the long constructor or
 * the setters. The five lists can be attached only through their setters. No field is derived from
 * another: for example, timeTotal is stored as given and is not computed from endTime minus
 * startTime, so callers must keep related values consistent themselves.
 */
package com.obteto.protocol.ble.model.h001;

import com.obteto.protocol.ble.model.h001.run.SpeedAveragePoint;
import com.obteto.protocol.ble.model.h001.run.StrideAveragePoint;
import com.obteto.protocol.ble.model.h001.run.StrideFrequencyAveragePoint;

import java.util.List;

public class SportModel {
    //开始时间戳
    private long startTime;
    //结束时间戳
    private long endTime;
    //运动类型
    private int type;
    //数据源
    private int dataSource;
    //步幅 int
    private int stride;
    //卡路里 int
    private int calorie;
    //累计距离（总距离）int
    private int distanceTotal;
    //累计时间（总时间）int
    private int timeTotal;
    //累计步数（总步数）int
    private int stepNumTotal;

    //速度平均 int
    private int speedAverage;
    //速度最快 int
    private int speedQuickest;
    //速度最慢 int
    private int speedSlowest;
    //步频平均 int
    private int strideFrequencyAverage;
    //步频最快 int
    private int strideFrequencyQuickest;
    //步频最低 int
    private int strideFrequencySlowest;

    //心率平均 int
    private int heartRateAverage;
    //心率最快 int
    private int heartRateQuickest;
    //心率最慢 int
    private int heartRateSlowest;
    //数据数组

    private List<TrackModel> trackList;
    /**
     * Unlike the three series below, this list holds HeartRateModel entries rather than the run
     * package point types.
     */
    private List<HeartRateModel> heartRateAveragePoints;
    /**
     * These three series use point types imported from the run package. Each list stays in
     * whatever order it had when it was set.
     */
    private List<SpeedAveragePoint> speedAveragePoints;
    private List<StrideAveragePoint> strideAveragePoints;
    private List<StrideFrequencyAveragePoint> strideFrequencyAveragePoints;

    /**
     * Leaves every number at zero and every list null, for callers that fill the model through
     * setters.
     */
    public SportModel() {

    }

    /**
     * Arguments are stored one to one in parameter order: the two times, type, data source,
     * stride, calorie, the three totals, then speed, stride frequency and heart rate, each as
     * average, quickest and slowest. Fifteen of them are plain ints, so swapping two compiles
     * without error; keep call sites in this exact order. No list is set here, so all five stay
     * null.
     */
    public SportModel(long startTime, long endTime, int type, int dataSource, int stride, int calorie, int distanceTotal, int timeTotal, int stepNumTotal, int speedAverage, int speedQuickest, int speedSlowest, int strideFrequencyAverage, int strideFrequencyQuickest, int strideFrequencySlowest, int heartRateAverage, int heartRateQuickest, int heartRateSlowest) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.dataSource = dataSource;
        this.stride = stride;
        this.calorie = calorie;
        this.distanceTotal = distanceTotal;
        this.timeTotal = timeTotal;
        this.stepNumTotal = stepNumTotal;
        this.speedAverage = speedAverage;
        this.speedQuickest = speedQuickest;
        this.speedSlowest = speedSlowest;
        this.strideFrequencyAverage = strideFrequencyAverage;
        this.strideFrequencyQuickest = strideFrequencyQuickest;
        this.strideFrequencySlowest = strideFrequencySlowest;
        this.heartRateAverage = heartRateAverage;
        this.heartRateQuickest = heartRateQuickest;
        this.heartRateSlowest = heartRateSlowest;
    }

    /**
     * Start and end are stored as given, with no ordering between them enforced here.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public int getStride() {
        return stride;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getDistanceTotal() {
        return distanceTotal;
    }

    public void setDistanceTotal(int distanceTotal) {
        this.distanceTotal = distanceTotal;
    }

    /**
     * timeTotal is an int, while the two timestamps are longs.
     */
    public int getTimeTotal() {
        return timeTotal;
    }

    public void setTimeTotal(int timeTotal) {
        this.timeTotal = timeTotal;
    }

    public int getStepNumTotal() {
        return stepNumTotal;
    }

    public void setStepNumTotal(int stepNumTotal) {
        this.stepNumTotal = stepNumTotal;
    }

    /**
     * The average, quickest and slowest values are stored independently, and nothing keeps the
     * average between the other two. The same holds for the stride-frequency and heart-rate
     * triples.
     */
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

    /**
     * Returns the stored list itself rather than a copy, or null if no list has been set, so
     * readers must check for null before iterating.
     */
    public List<TrackModel> getTrackList() {
        return trackList;
    }

    /**
     * Keeps the caller's reference, so later edits the caller makes to that list also change this
     * model. Null is accepted.
     */
    public void setTrackList(List<TrackModel> trackList) {
        this.trackList = trackList;
    }

    public List<HeartRateModel> getHeartRateAveragePoints() {
        return heartRateAveragePoints;
    }

    public void setHeartRateAveragePoints(List<HeartRateModel> heartRateAveragePoints) {
        this.heartRateAveragePoints = heartRateAveragePoints;
    }

    /**
     * Like the other series getters, this returns the same list instance that was passed to the
     * setter.
     */
    public List<SpeedAveragePoint> getSpeedAveragePoints() {
        return speedAveragePoints;
    }

    public void setSpeedAveragePoints(List<SpeedAveragePoint> speedAveragePoints) {
        this.speedAveragePoints = speedAveragePoints;
    }

    public List<StrideAveragePoint> getStrideAveragePoints() {
        return strideAveragePoints;
    }

    public void setStrideAveragePoints(List<StrideAveragePoint> strideAveragePoints) {
        this.strideAveragePoints = strideAveragePoints;
    }

    public List<StrideFrequencyAveragePoint> getStrideFrequencyAveragePoints() {
        return strideFrequencyAveragePoints;
    }

    /**
     * Replaces the whole series at once; nothing here merges it with the previous list.
     */
    public void setStrideFrequencyAveragePoints(List<StrideFrequencyAveragePoint> strideFrequencyAveragePoints) {
        this.strideFrequencyAveragePoints = strideFrequencyAveragePoints;
    }
}
