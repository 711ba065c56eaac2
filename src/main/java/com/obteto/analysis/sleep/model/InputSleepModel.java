/*
 * Holds one sleep record as a bed time and a wake time, each a long.
 */
package com.obteto.analysis.sleep.model;

/**
 * 输入睡眠记录实体类
 */

public class InputSleepModel {

    /**
     * Both times default to 0, and no order between them is enforced here.
     */
    private long bedTime;//入睡时间
    private long wakeTime;//醒来时间

    public long getBedTime() {
        return bedTime;
    }

    public void setBedTime(long bedTime) {
        this.bedTime = bedTime;
    }

    public long getWakeTime() {
        return wakeTime;
    }

    public void setWakeTime(long wakeTime) {
        this.wakeTime = wakeTime;
    }
}
