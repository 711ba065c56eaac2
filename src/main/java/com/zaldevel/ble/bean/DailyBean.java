/*
 * One day of activity as three parallel series of steps, distance and calories, plus the inherited
 * start date.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One day's steps, distance and calories, one value per interval of the given frequency.
 */
public class DailyBean extends BaseBean implements Serializable {
    public List<Integer> stepsData;
    public List<Integer> distanceData;
    public List<Integer> calorieData;
    /**
     * Each series has its own frequency, so the steps, distance and calorie lists are each read
     * against their own interval.
     */
    public int stepsFrequency;
    public int distanceFrequency;
    public int calorieFrequency;

    @Override
    public String toString() {
        return "DailyBean{date=" + date + ", stepsData=" + stepsData + ", distanceData=" + distanceData
                + ", calorieData=" + calorieData + ", stepsFrequency=" + stepsFrequency
                + ", distanceFrequency=" + distanceFrequency + ", calorieFrequency=" + calorieFrequency + '}';
    }
}
