// Stand-in for com.yc.pedometer.info.StepWalkHourInfo (the S2Pro/S8 watch maker's SDK, not served by any registry): the walk steps of one hour of a day.
package com.yc.pedometer.info;

public class StepWalkHourInfo {

    private final int time;
    private final int startWalkTime;
    private final int endWalkTime;
    private final int walkSteps;
    private final int walkDurationTime;

    /** Times are minutes of the day; time is the minute at which the hour ends. */
    public StepWalkHourInfo(int time, int startWalkTime, int endWalkTime, int walkSteps) {
        this.time = time;
        this.startWalkTime = startWalkTime;
        this.endWalkTime = endWalkTime;
        this.walkSteps = walkSteps;
        this.walkDurationTime = endWalkTime - startWalkTime;
    }

    public int getTime() {
        return time;
    }

    public int getStartWalkTime() {
        return startWalkTime;
    }

    public int getEndWalkTime() {
        return endWalkTime;
    }

    public int getWalkSteps() {
        return walkSteps;
    }

    public int getWalkDurationTime() {
        return walkDurationTime;
    }
}
