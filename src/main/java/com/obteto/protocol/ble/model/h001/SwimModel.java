/*
 * Holds the summary of one swim session and an optional series of StrokeRateModel points, with no
 * logic of its own. The scalar values come through the eight-value constructor or the setters. The
 * point list is attached only through its setter and stays null until then. strokeRate is stored
 * separately and is never recomputed from the points.
 */
package com.obteto.protocol.ble.model.h001;

import java.util.List;

public class SwimModel {
    //开始时间戳
    private long startTime;
    //结束时间戳
    private long endTime;
    //运动类型
    private int type;
    //数据源
    private int dataSource;

    //卡路里 int
    private int calorie;
    //累计时间（总时间） int
    private int timeTotal;
    //划水次数（总次数） int
    private int strokeNumber;
    //平均划水频率 int
    private int strokeRate;
    private List<StrokeRateModel> strokeRatePoints;

    public SwimModel() {

    }

    /**
     * Arguments map one to one in parameter order. Six consecutive ints mean swapped arguments
     * compile without error, so keep call sites in this order. The point list is not set here.
     */
    public SwimModel(long startTime, long endTime, int type, int dataSource, int calorie, int timeTotal, int strokeNumber, int strokeRate) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.dataSource = dataSource;
        this.calorie = calorie;
        this.timeTotal = timeTotal;
        this.strokeNumber = strokeNumber;
        this.strokeRate = strokeRate;
    }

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

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getTimeTotal() {
        return timeTotal;
    }

    public void setTimeTotal(int timeTotal) {
        this.timeTotal = timeTotal;
    }

    public int getStrokeNumber() {
        return strokeNumber;
    }

    public void setStrokeNumber(int strokeNumber) {
        this.strokeNumber = strokeNumber;
    }

    public int getStrokeRate() {
        return strokeRate;
    }

    public void setStrokeRate(int strokeRate) {
        this.strokeRate = strokeRate;
    }

    /**
     * Returns the stored list itself, not a copy, and null when no list has been set.
     */
    public List<StrokeRateModel> getStrokeRatePoints() {
        return strokeRatePoints;
    }

    /**
     * Keeps the caller's reference as it is, so later edits to that list change this model too.
     */
    public void setStrokeRatePoints(List<StrokeRateModel> strokeRatePoints) {
        this.strokeRatePoints = strokeRatePoints;
    }
}
