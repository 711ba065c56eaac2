/*
 * Holds one alarm's settings as plain ints and a flag. Nothing is validated or encoded here, and
 * every setter returns the instance so that values can be chained.
 */
package com.obteto.protocol.ble.model;

public class AlarmModel {

    private int mId;
    /**
     * 闹钟时间
     */
    private int mAlarmTime;
    /**
     * 星期几重复
     */
    private int mRepeatTime;

    /**
     * 打开类型 单次/重复
     */
    private boolean mOpenType;

    /**
     * 铃声等级
     */
    private int mAlarmLevel;

    /**
     * Leaves the id, time, repeat and level at zero and the flag false, so the chained setters are
     * expected to fill them in.
     */
    public AlarmModel() {
    }

    /**
     * The argument order is id, time, repeat days, open type, level; because four are ints, a
     * swapped pair still compiles.
     */
    public AlarmModel(int id, int alarmTime, int repeatTime, boolean openType, int alarmLevel) {
        this.mId = id;
        this.mAlarmTime = alarmTime;
        this.mRepeatTime = repeatTime;
        this.mOpenType = openType;
        this.mAlarmLevel = alarmLevel;
    }

    public int getId() {
        return mId;
    }

    /**
     * Returns this so that calls chain, for example new
     * AlarmModel().setId(1).setAlarmTime(t).setAlarmLevel(2), which builds the object in one
     * expression.
     */
    public AlarmModel setId(int id) {
        this.mId = id;
        return this;
    }

    public int getAlarmTime() {
        return mAlarmTime;
    }

    public AlarmModel setAlarmTime(int alarmTime) {
        this.mAlarmTime = alarmTime;
        return this;
    }

    public int getRepeatTime() {
        return mRepeatTime;
    }

    public AlarmModel setRepeatTime(int repeatTime) {
        this.mRepeatTime = repeatTime;
        return this;
    }

    public boolean isOpenType() {
        return mOpenType;
    }

    public AlarmModel setOpenType(boolean openType) {
        this.mOpenType = openType;
        return this;
    }

    public int getAlarmLevel() {
        return mAlarmLevel;
    }

    public AlarmModel setAlarmLevel(int alarmLevel) {
        this.mAlarmLevel = alarmLevel;
        return this;
    }

}
