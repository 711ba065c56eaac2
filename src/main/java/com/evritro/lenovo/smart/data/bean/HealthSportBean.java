/*
 * Holds one sport session as plain mutable fields: sport type, start time, duration, track and
 * distance text, calories, speed, heart-rate summary, steps, an order number and three "first"
 * values kept apart from the main totals. Callers either fill thirteen fields at once through the
 * full constructor or start empty and use the setters. No method checks or derives a value, so
 * whatever is set comes back unchanged from its getter and from toString.
 */
package com.evritro.lenovo.smart.data.bean;

public class HealthSportBean {

    /**
     * The eleven ORDER constants run from 1 to 11 in steps of one. Nothing in this class reads
     * them, and setOrder accepts any int, so keeping order inside this range is left to callers.
     */
    public static final int ORDER_ONE=1;
    public static final int ORDER_TWO=2;
    public static final int ORDER_THREE=3;
    public static final int ORDER_FOUR=4;
    public static final int ORDER_FIVE=5;
    public static final int ORDER_SIX=6;
    public static final int ORDER_SEVEN=7;
    public static final int ORDER_EIGHT=8;
    public static final int ORDER_NINE=9;
    public static final int ORDER_TEN=10;
    public static final int ORDER_ELEVEN=11;


    private int sportType;
    /**
     * Held as a long here, while PostWatchSportBean stores startTime as an int, so copying one
     * into the other needs an explicit narrowing cast that keeps only the low 32 bits.
     */
    private long startTime;
    private int duration;
    /**
     * trackList, distance, speed and heartOrigin are kept as text and never parsed here, so their
     * format is whatever the code that sets them writes.
     */
    private String trackList;
    private String distance;
    private float calories;
    private String speed;
    private String heartOrigin;
    private int maxHeart;
    private int minHeart;
    private int step;
    private int order;
    private int averageHeart;

    /**
     * The three first* values are not constructor parameters; after either constructor they stay 0
     * until their own setters are called.
     */
    private float firstCalories;
    private int firstStep;
    private int firstDuration;

    /**
     * Leaves every field at its Java default: 0 for the numeric fields and null for the four
     * String fields.
     */
    public HealthSportBean() {
    }

    /**
     * Arguments follow the field order without the three first* values. Many neighbouring
     * parameters share a type, so swapping two of them still compiles: passing minHeart where
     * maxHeart belongs stores them reversed with no error.
     */
    public HealthSportBean(int sportType, long startTime, int duration, String trackList, String distance, float calories, String speed, String heartOrigin, int maxHeart, int minHeart, int step, int order, int averageHeart) {
        this.sportType = sportType;
        this.startTime = startTime;
        this.duration = duration;
        this.trackList = trackList;
        this.distance = distance;
        this.calories = calories;
        this.speed = speed;
        this.heartOrigin = heartOrigin;
        this.maxHeart = maxHeart;
        this.minHeart = minHeart;
        this.step = step;
        this.order = order;
        this.averageHeart = averageHeart;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    public String getTrackList() {
        return trackList;
    }

    public void setTrackList(String trackList) {
        this.trackList = trackList;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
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

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getAverageHeart() {
        return averageHeart;
    }

    public void setAverageHeart(int averageHeart) {
        this.averageHeart = averageHeart;
    }

    public float getFirstCalories() {
        return firstCalories;
    }

    public void setFirstCalories(float firstCalories) {
        this.firstCalories = firstCalories;
    }

    public int getFirstStep() {
        return firstStep;
    }

    public void setFirstStep(int firstStep) {
        this.firstStep = firstStep;
    }

    public int getFirstDuration() {
        return firstDuration;
    }

    public void setFirstDuration(int firstDuration) {
        this.firstDuration = firstDuration;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one prints as 'null', the same as
        // the text "null". calories and firstCalories print in float form, e.g. 12.5.
        return "HealthSportBean{" +
                "sportType=" + sportType +
                ", startTime=" + startTime +
                ", duration=" + duration +
                ", trackList='" + trackList + '\'' +
                ", distance='" + distance + '\'' +
                ", calories=" + calories +
                ", speed='" + speed + '\'' +
                ", heartOrigin='" + heartOrigin + '\'' +
                ", maxHeart=" + maxHeart +
                ", minHeart=" + minHeart +
                ", step=" + step +
                ", order=" + order +
                ", averageHeart=" + averageHeart +
                ", firstCalories=" + firstCalories +
                ", firstStep=" + firstStep +
                ", firstDuration=" + firstDuration +
                '}';
    }
}
