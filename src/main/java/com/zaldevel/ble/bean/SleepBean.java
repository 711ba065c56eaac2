/*
 * Stores one sleep record: start and end timestamps, total duration, a score, the time spent in
 * each of four stages with matching percentage fields, a night-sleep flag, a list of segments and
 * the date from BaseBean. The class computes nothing, so nothing keeps the percentages, stage
 * times and duration consistent with each other; whoever fills it must do that.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SleepBean extends BaseBean implements Serializable {

    public long startSleepTimestamp;
    public long endSleepTimestamp;
    public int sleepDuration;

    public int sleepScore;

    public int awakeTime;
    public int lightSleepTime;
    public int deepSleepTime;
    public int rapidEyeMovementTime;

    public int awakeTimePercentage;
    public int lightSleepTimePercentage;
    public int deepSleepTimePercentage;
    public int rapidEyeMovementTimePercentage;

    public boolean isNightSleep;
    /**
     * Starts empty and mutable. Each SleepDistributionData gives a segment's start timestamp, its
     * length and an int stage code.
     */
    public List<SleepDistributionData> list = new ArrayList<>();


    public static class SleepDistributionData implements Serializable {
        public long startTimestamp;
        public int sleepDuration;
        public int sleepDistributionType;

        @Override
        public String toString() {
            return "SleepDistributionData{" +
                    "startTimestamp=" + startTimestamp +
                    ", sleepDuration=" + sleepDuration +
                    ", sleepDistributionType=" + sleepDistributionType +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Prints sleepScore inside quotes and leaves isNightSleep out, so output from this method
        // does not show that flag.
        return "SleepBean{" +
                "date='" + date + '\'' +
                ", startSleepTimestamp=" + startSleepTimestamp +
                ", endSleepTimestamp=" + endSleepTimestamp +
                ", sleepDuration=" + sleepDuration +
                ", sleepScore='" + sleepScore + '\'' +
                ", awakeTime=" + awakeTime +
                ", awakeTimePercentage=" + awakeTimePercentage +
                ", lightSleepTime=" + lightSleepTime +
                ", lightSleepTimePercentage=" + lightSleepTimePercentage +
                ", deepSleepTime=" + deepSleepTime +
                ", deepSleepTimePercentage=" + deepSleepTimePercentage +
                ", rapidEyeMovementTime=" + rapidEyeMovementTime +
                ", rapidEyeMovementTimePercentage=" + rapidEyeMovementTimePercentage +
                ", list=" + list +
                '}';
    }
}
