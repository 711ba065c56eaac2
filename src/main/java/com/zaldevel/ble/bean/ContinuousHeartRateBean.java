/*
 * Holds a heart-rate series: its sampling frequency, the list of readings and three summary values
 * (max, min and resting rate), plus the date from BaseBean. Nothing here derives the summaries
 * from the list; they are set separately.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("all")
public class ContinuousHeartRateBean extends BaseBean implements Serializable {

    public int continuousHeartRateFrequency;
    public List<Integer> heartRateData;
    public int max;
    public int min;
    public int restingRate;

    @Override
    public String toString() {
        return "ContinuousHeartRateBean{" +
                "date='" + date + '\'' +
                ", continuousHeartRateFrequency=" + continuousHeartRateFrequency +
                ", heartRateData=" + heartRateData +
                ", max=" + max +
                ", min=" + min +
                ", restingRate=" + restingRate +
                '}';
    }
}
