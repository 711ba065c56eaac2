/*
 * Holds the summary of one climbing session as twenty scalar values plus four lists of sampled
 * points, reusing the point types from the climb and run packages. Nothing here computes or checks
 * a value: each setter stores its argument and each getter hands it back, so totals, averages,
 * highs and lows must already agree when they arrive. Both constructors leave the four lists null,
 * so the lists are filled only through their setters, and readers must allow for null until then.
 */
package com.obteto.protocol.ble.model.h001;

import com.obteto.protocol.ble.model.h001.climb.SeaAltitudeAveragePoint;
import com.obteto.protocol.ble.model.h001.run.StrideFrequencyAveragePoint;

import java.util.List;

public class ClimbModel {
    /**
     * Stays null after either constructor, so a caller reading it before setTrackList gets null
     * rather than an empty list.
     */
    private List<TrackModel> trackList;// 轨迹
    private List<HeartRateModel> heartRateAveragePoints;//心率点
    private List<StrideFrequencyAveragePoint> strideFrequencyAveragePoints;//步频点
    private List<SeaAltitudeAveragePoint> seaAltitudeAveragePoints;//海拔点
    private long startTime;
    private long endTime;
    /**
     * No range check is kept here, so a value outside 0 to 4 is stored and returned unchanged.
     */
    private int type;//传感器设备：0面板,1地图,2海拔,3心率,4步频
    /**
     * Stored as given with no validation, and nothing links it to type, so the two codes can
     * disagree without any error here.
     */
    private int dataSource;//绑定状态:0未绑定,1海拔设备绑定,2 心率设备绑定,3步频设备绑定
    private int downHeight;//下降高度
    private int upHeight;//上升高度
    /**
     * This is the only field whose unit is noted; the other speeds, heights and distances carry
     * none here, so do not assume verticalSpeed shares a unit with the speed fields below.
     */
    private int verticalSpeed;//爬升速度(cm/min)
    private int calorie;//卡路里
    private int distanceTotal;//总爬升距离
    private int timeTotal;//总爬升时间
    private int stepNumTotal;//总步数

    /**
     * 跑步速度
     */
    private int speedAverage;//平均速度
    /**
     * Average, quickest and slowest are independent fields, and nothing here requires slowest <=
     * average <= quickest; the same holds for the altitude and heart-rate triples, so a caller
     * must keep that order itself if readers rely on it.
     */
    private int speedQuickest;//最快速度
    private int speedSlowest;//最慢速度

    /**
     * 海拔相关
     */
    private int seaAltitudeAverage;//平均海拔
    private int seaAltitudeHighest;//最高海拔
    private int seaAltitudeLowest;//最低海拔

    /**
     * 心率相关
     */
    private int heartRateAverage;//平均心率
    private int heartRateQuickest;//最快心率
    private int heartRateSlowest;//最慢心率

    /**
     * Leaves every number at zero and every list null, ready to be filled setter by setter; a zero
     * read later cannot be told apart from a value that was never set.
     */
    public ClimbModel() {
    }

    /**
     * Takes the twenty scalars in field declaration order, from startTime through
     * heartRateSlowest, and the four lists stay null. Because nearly every argument is int,
     * swapping two still compiles and silently misfiles a value; for example, passing upHeight in
     * downHeight's slot stores the climb as a descent.
     */
    public ClimbModel(long startTime, long endTime, int type, int dataSource, int downHeight, int upHeight, int verticalSpeed, int calorie, int distanceTotal, int timeTotal, int stepNumTotal, int speedAverage, int speedQuickest, int speedSlowest, int seaAltitudeAverage, int seaAltitudeHighest, int seaAltitudeLowest, int heartRateAverage, int heartRateQuickest, int heartRateSlowest) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.dataSource = dataSource;
        this.downHeight = downHeight;
        this.upHeight = upHeight;
        this.verticalSpeed = verticalSpeed;
        this.calorie = calorie;
        this.distanceTotal = distanceTotal;
        this.timeTotal = timeTotal;
        this.stepNumTotal = stepNumTotal;
        this.speedAverage = speedAverage;
        this.speedQuickest = speedQuickest;
        this.speedSlowest = speedSlowest;
        this.seaAltitudeAverage = seaAltitudeAverage;
        this.seaAltitudeHighest = seaAltitudeHighest;
        this.seaAltitudeLowest = seaAltitudeLowest;
        this.heartRateAverage = heartRateAverage;
        this.heartRateQuickest = heartRateQuickest;
        this.heartRateSlowest = heartRateSlowest;
    }

    /**
     * startTime and endTime are long while timeTotal is int, and nothing derives one from the
     * others, so endTime minus startTime and timeTotal can differ.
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

    public int getDownHeight() {
        return downHeight;
    }

    public void setDownHeight(int downHeight) {
        this.downHeight = downHeight;
    }

    public int getUpHeight() {
        return upHeight;
    }

    public void setUpHeight(int upHeight) {
        this.upHeight = upHeight;
    }

    public int getVerticalSpeed() {
        return verticalSpeed;
    }

    public void setVerticalSpeed(int verticalSpeed) {
        this.verticalSpeed = verticalSpeed;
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

    public int getSeaAltitudeAverage() {
        return seaAltitudeAverage;
    }

    public void setSeaAltitudeAverage(int seaAltitudeAverage) {
        this.seaAltitudeAverage = seaAltitudeAverage;
    }

    public int getSeaAltitudeHighest() {
        return seaAltitudeHighest;
    }

    public void setSeaAltitudeHighest(int seaAltitudeHighest) {
        this.seaAltitudeHighest = seaAltitudeHighest;
    }

    public int getSeaAltitudeLowest() {
        return seaAltitudeLowest;
    }

    public void setSeaAltitudeLowest(int seaAltitudeLowest) {
        this.seaAltitudeLowest = seaAltitudeLowest;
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
     * Returns the stored reference itself, not a copy, so changes made to the returned list are
     * seen by every later reader of this model.
     */
    public List<TrackModel> getTrackList() {
        return trackList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here; passing null returns the field to its initial state.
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

    public List<StrideFrequencyAveragePoint> getStrideFrequencyAveragePoints() {
        return strideFrequencyAveragePoints;
    }

    public void setStrideFrequencyAveragePoints(List<StrideFrequencyAveragePoint> strideFrequencyAveragePoints) {
        this.strideFrequencyAveragePoints = strideFrequencyAveragePoints;
    }

    public List<SeaAltitudeAveragePoint> getSeaAltitudeAveragePoints() {
        return seaAltitudeAveragePoints;
    }

    /**
     * Follows the other list setters: the list is shared with the caller, not copied.
     */
    public void setSeaAltitudeAveragePoints(List<SeaAltitudeAveragePoint> seaAltitudeAveragePoints) {
        this.seaAltitudeAveragePoints = seaAltitudeAveragePoints;
    }

}
