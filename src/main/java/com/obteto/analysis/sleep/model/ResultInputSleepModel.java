/*
 * Groups a user id and an info time with a list of InputSleepModel records as one result of sleep
 * input.
 */
package com.obteto.analysis.sleep.model;

import java.util.List;

public class ResultInputSleepModel {

    private long userId;
    private long infoTime;
    /**
     * Null until setSleepSelfInfoBos runs; the getter and setter pass the same reference, so
     * changes made through either are shared.
     */
    private List<InputSleepModel> sleepSelfInfoBos;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getInfoTime() {
        return infoTime;
    }

    public void setInfoTime(long infoTime) {
        this.infoTime = infoTime;
    }

    public List<InputSleepModel> getSleepSelfInfoBos() {
        return sleepSelfInfoBos;
    }

    public void setSleepSelfInfoBos(List<InputSleepModel> sleepSelfInfoBos) {
        this.sleepSelfInfoBos = sleepSelfInfoBos;
    }

}
