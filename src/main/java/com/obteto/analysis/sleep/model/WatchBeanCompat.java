/*
 * Holds one watch reading: a timestamp, a step count, a sleep value, sit, sleep and step targets,
 * a data type, a uuid and a type marker. It implements Serializable with a fixed serialVersionUID
 * so serialized instances keep a stable class version. The three-argument constructor sets only
 * the date, the step count and the step target, and leaves the rest at 0 or null.
 */
package com.obteto.analysis.sleep.model;

import java.io.Serializable;
import java.util.Date;

public class WatchBeanCompat implements Serializable {

    /**
     * Changing this value makes instances serialized before the change fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -3305487138443776706L;

    public static final int TYPE_DATA = 3;
    public static final int TYPE_STEP = 2;

    /**
     * Starts at 0, which differs from both TYPE_DATA and TYPE_STEP.
     */
    private int mType = 0;

    private Date dateTime;
    private int step;
    private int sleepData;//重要睡眠数据

    private int sitTarget;
    private int sleepTarget;
    private int stepTarget;

    /**
     * Kept apart from mType; only the seven-argument constructor or setDataType sets it.
     */
    private int dataType;

    private String uuid;

    public WatchBeanCompat() {
    }

    public WatchBeanCompat(Date dateTime, int step, int stepTarget) {
        this.dateTime = dateTime;
        this.step = step;
        this.stepTarget = stepTarget;
    }

    public WatchBeanCompat(Date dateTime, int step, int sleepData, int sitTarget, int sleepTarget, int stepTarget, int dataType) {
        this.dateTime = dateTime;
        this.step = step;
        this.sleepData = sleepData;
        this.sitTarget = sitTarget;
        this.sleepTarget = sleepTarget;
        this.stepTarget = stepTarget;
        this.dataType = dataType;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }


    public int getSleepData() {
        return sleepData;
    }

    public void setSleepData(int sleepData) {
        this.sleepData = sleepData;
    }

    public int getSitTarget() {
        return sitTarget;
    }

    public void setSitTarget(int sitTarget) {
        this.sitTarget = sitTarget;
    }

    public int getSleepTarget() {
        return sleepTarget;
    }

    public void setSleepTarget(int sleepTarget) {
        this.sleepTarget = sleepTarget;
    }

    public int getStepTarget() {
        return stepTarget;
    }

    public void setStepTarget(int stepTarget) {
        this.stepTarget = stepTarget;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTimeCount(int timeCount) {

    }
}
