/*
 * Carries one sport session's values for sending to a watch, as its class comment says: serial
 * number, start time, duration, type, calories, heart data, steps, a UI type, a heart-rate value
 * and distance. The only constructor takes no arguments, so every field starts at 0 or null and is
 * filled through setters. Two getters hand their float fields back as double.
 */
package com.evritro.lenovo.smart.data.bean;

/**
 * 发送数据给手表的bean
 */
public class PostWatchSportBean {
    private String sn;
    /**
     * Stored as an int, unlike the long startTime in HealthSportBean.
     */
    private int startTime;
    private int duration;
    private int sportType;
    /**
     * Stored as float but read back as double through getCalories. The widening is exact, so 12.5f
     * reads back as 12.5, while 0.1f reads back as 0.10000000149011612 rather than 0.1.
     */
    private float calories;
    private String heartOrigin;
    private int maxHeart;
    private int minHeart;
    private int step;
    /**
     * sportUIType and sportHR are plain ints with no range check; they default to 0 when unset.
     */
    private int sportUIType;
    private int sportHR;
    /**
     * Stored as float and returned as double by getSportDistance, with the same exact widening as
     * calories.
     */
    private float sportDistance;

    public PostWatchSportBean() {

    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    /**
     * The float field widens to double on return. Setting and then reading a value therefore gives
     * the float's exact binary value, not the decimal the caller may have typed.
     */
    public double getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public String getHeartOrigin() {
        return heartOrigin;
    }

    public void setHeartOrigin(String heartOrigin) {
        this.heartOrigin = heartOrigin;
    }

    public int getMaxHeart() {
        return maxHeart;
    }

    public void setMaxHeart(int maxHeart) {
        this.maxHeart = maxHeart;
    }

    public int getMinHeart() {
        return minHeart;
    }

    public void setMinHeart(int minHeart) {
        this.minHeart = minHeart;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getSportUIType() {
        return sportUIType;
    }

    public void setSportUIType(int sportUIType) {
        this.sportUIType = sportUIType;
    }

    public int getSportHR() {
        return sportHR;
    }

    public void setSportHR(int sportHR) {
        this.sportHR = sportHR;
    }

    public double getSportDistance() {
        return sportDistance;
    }

    public void setSportDistance(float sportDistance) {
        this.sportDistance = sportDistance;
    }

    @Override
    public String toString() {
        // Float fields print in float form here, e.g. 0.1, even though their getters return the
        // widened double.
        return "PostWatchSportBean{" +
                "sn='" + sn + '\'' +
                ", startTime=" + startTime +
                ", duration=" + duration +
                ", sportType=" + sportType +
                ", calories=" + calories +
                ", heartOrigin='" + heartOrigin + '\'' +
                ", maxHeart=" + maxHeart +
                ", minHeart=" + minHeart +
                ", step=" + step +
                ", sportUIType=" + sportUIType +
                ", sportHR=" + sportHR +
                ", sportDistance=" + sportDistance +
                '}';
    }
}
