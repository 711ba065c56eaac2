/*
 * Carries one day's sleep summary: the segment list, total time, bed and wake times, shallow and
 * deep times, wake count, and a separate list of segments from input sleep data. It only stores
 * values and computes nothing. Each field starts at 0 or null until its setter runs.
 */
package com.obteto.analysis.sleep.model;

import java.util.List;

public class SleepDayModel {
    /**
     * Kept apart from inputSleepData; each setter stores the passed reference rather than a copy.
     */
    private List<SleepTreeBeanCompat> data;
    private long totalTime;
    private long bedTime;//入睡时间
    private long shallowTime;
    private long deepTime;
    private int wakeNumber;
    private long wakeTime;//起床时间

    private List<SleepTreeBeanCompat> inputSleepData;//输入睡眠数据

    public List<SleepTreeBeanCompat> getData() {
        return data;
    }

    public void setData(List<SleepTreeBeanCompat> data) {
        this.data = data;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getBedTime() {
        return bedTime;
    }

    public void setBedTime(long bedTime) {
        this.bedTime = bedTime;
    }

    public long getShallowTime() {
        return shallowTime;
    }

    public void setShallowTime(long shallowTime) {
        this.shallowTime = shallowTime;
    }

    public long getDeepTime() {
        return deepTime;
    }

    public void setDeepTime(long deepTime) {
        this.deepTime = deepTime;
    }

    public int getWakeNumber() {
        return wakeNumber;
    }

    public void setWakeNumber(int wakeNumber) {
        this.wakeNumber = wakeNumber;
    }

    public long getWakeTime() {
        return wakeTime;
    }

    public void setWakeTime(long wakeTime) {
        this.wakeTime = wakeTime;
    }

    public List<SleepTreeBeanCompat> getInputSleepData() {
        return inputSleepData;
    }

    /**
     * The parameter is named inputData but fills inputSleepData.
     */
    public void setInputSleepData(List<SleepTreeBeanCompat> inputData) {
        this.inputSleepData = inputData;
    }
}
