// Stand-in for com.yc.pedometer.info.DeviceParametersInfo (the S2Pro/S8 watch maker's SDK, not served by
// any registry): the band parameters one command sets; a value left unset stays as the band has it.
package com.yc.pedometer.info;

public class DeviceParametersInfo {

    /** Marks a parameter the command leaves unchanged. */
    public static final int UNCHANGED = -1;

    private int stepTask = UNCHANGED;
    private int raisHandbrightScreenSwitch = UNCHANGED;
    private int offScreenTime = UNCHANGED;

    public int getStepTask() {
        return stepTask;
    }

    public void setStepTask(int stepTask) {
        this.stepTask = stepTask;
    }

    public int getRaisHandbrightScreenSwitch() {
        return raisHandbrightScreenSwitch;
    }

    public void setRaisHandbrightScreenSwitch(int raisHandbrightScreenSwitch) {
        this.raisHandbrightScreenSwitch = raisHandbrightScreenSwitch;
    }

    public int getOffScreenTime() {
        return offScreenTime;
    }

    public void setOffScreenTime(int offScreenTime) {
        this.offScreenTime = offScreenTime;
    }
}
