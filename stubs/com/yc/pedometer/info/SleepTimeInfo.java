// Stand-in for com.yc.pedometer.info.SleepTimeInfo (the S2Pro/S8 watch maker's SDK, not served by any registry): one night of sleep segments; begin, end and the deep, light and awake totals follow from the segments.
package com.yc.pedometer.info;

public class SleepTimeInfo {

    /** Segment states as the band reports them. */
    public static final int DEEP = 0;
    public static final int LIGHT = 1;
    public static final int AWAKE = 2;

    private final String calendar;
    private final int[] sleepStatueArray;
    private final int[] durationTimeArray;
    private final int[] timePointArray;
    private final int beginTime;
    private final int endTime;
    private final int deepTime;
    private final int lightTime;
    private final int awakeTime;
    private final int awakeCount;

    /**
     * @param calendar    day the night ends on, yyyyMMdd
     * @param states      state of each segment (DEEP, LIGHT, AWAKE)
     * @param durations   length of each segment in minutes
     * @param timePoints  minute of the day at which each segment ends
     */
    public SleepTimeInfo(String calendar, int[] states, int[] durations, int[] timePoints) {
        this.calendar = calendar;
        this.sleepStatueArray = states;
        this.durationTimeArray = durations;
        this.timePointArray = timePoints;
        int deep = 0, light = 0, awake = 0, awakes = 0;
        for (int i = 0; i < states.length; i++) {
            if (states[i] == DEEP) {
                deep += durations[i];
            } else if (states[i] == LIGHT) {
                light += durations[i];
            } else {
                awake += durations[i];
                awakes++;
            }
        }
        this.deepTime = deep;
        this.lightTime = light;
        this.awakeTime = awake;
        this.awakeCount = awakes;
        this.beginTime = states.length == 0 ? 0 : timePoints[0] - durations[0];
        this.endTime = states.length == 0 ? 0 : timePoints[states.length - 1];
    }

    public String getCalendar() {
        return calendar;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getSleepTotalTime() {
        return deepTime + lightTime;
    }

    public int getDeepTime() {
        return deepTime;
    }

    public int getLightTime() {
        return lightTime;
    }

    public int getAwakeTime() {
        return awakeTime;
    }

    public int getAwakeCount() {
        return awakeCount;
    }

    public int[] getSleepStatueArray() {
        return sleepStatueArray;
    }

    public int[] getDurationTimeArray() {
        return durationTimeArray;
    }

    public int[] getTimePointArray() {
        return timePointArray;
    }
}
