// Stand-in for com.yc.pedometer.info.StepOneHourInfo (the S2Pro/S8 watch maker's SDK, not served by any registry): the steps of one hour of a day, as the stand-in band records them.
package com.yc.pedometer.info;

public class StepOneHourInfo {

    private final int time;
    private final int step;

    /** @param time minute of the day at which the hour ends (60 .. 1440) */
    public StepOneHourInfo(int time, int step) {
        this.time = time;
        this.step = step;
    }

    public int getTime() {
        return time;
    }

    public int getStep() {
        return step;
    }
}
