/*
 * Plain holder for one alarm: id, hour, minute, the day field and a repeat flag, each read and
 * written through a getter and setter with no range checks.
 */
package com.melrenia.zhbraceletsdk.bean;

/**
 * One watch alarm; alarmtData is the week mask (bit 0 = Monday ... bit 6 = Sunday), 0x80 rings once.
 */
public class AlarmInfo {

    private int alarmId;
    private int alarmtHour;
    private int alarmtMin;
    private int alarmtData;
    /**
     * Kept apart from the day field; nothing here ties the two together.
     */
    private boolean repeat;

    public AlarmInfo() {
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getAlarmtHour() {
        return alarmtHour;
    }

    public void setAlarmtHour(int alarmtHour) {
        this.alarmtHour = alarmtHour;
    }

    public int getAlarmtMin() {
        return alarmtMin;
    }

    public void setAlarmtMin(int alarmtMin) {
        this.alarmtMin = alarmtMin;
    }

    public int getAlarmtData() {
        return alarmtData;
    }

    public void setAlarmtData(int alarmtData) {
        this.alarmtData = alarmtData;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    @Override
    public String toString() {
        // Names every field, so a printed alarm shows all five values.
        return "AlarmInfo{" + "alarmId=" + alarmId + ", " + "alarmtHour=" + alarmtHour + ", " + "alarmtMin=" + alarmtMin + ", " + "alarmtData=" + alarmtData + ", " + "repeat=" + repeat + "}";
    }
}
