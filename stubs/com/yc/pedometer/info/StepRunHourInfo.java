// Stand-in for com.yc.pedometer.info.StepRunHourInfo (the S2Pro/S8 watch maker's SDK, not served by any registry): the run steps of one hour of a day.
package com.yc.pedometer.info;

public class StepRunHourInfo {

    private final int time;
    private final int startRunTime;
    private final int endRunTime;
    private final int runSteps;
    private final int runDurationTime;

    /** Times are minutes of the day; time is the minute at which the hour ends. */
    public StepRunHourInfo(int time, int startRunTime, int endRunTime, int runSteps) {
        this.time = time;
        this.startRunTime = startRunTime;
        this.endRunTime = endRunTime;
        this.runSteps = runSteps;
        this.runDurationTime = endRunTime - startRunTime;
    }

    public int getTime() {
        return time;
    }

    public int getStartRunTime() {
        return startRunTime;
    }

    public int getEndRunTime() {
        return endRunTime;
    }

    public int getRunSteps() {
        return runSteps;
    }

    public int getRunDurationTime() {
        return runDurationTime;
    }
}
