/*
 * One reminder shape covers the drink-water, meal, medication, sedentary and hand-wash reminder
 * messages. Each protobuf constructor copies the on flag, the active time window and the
 * frequency. Only the drink-water and sedentary constructors also copy the lunch-break no-disturb
 * flag and its window. For the other three, noDisturbInLaunch stays false and startNoonTime and
 * endNoonTime stay null.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;

import java.io.Serializable;

/**
 * <p>
 * 提醒实体类
 * </p >
 */
@SuppressWarnings("all")
public class CommonReminderBean implements Serializable {

    public boolean isOn;

    public SettingTimeBean startTime;

    public SettingTimeBean endTime;

    /**
     * Copied from the message as is, with no unit conversion or range check.
     */
    public int frequency;

    public boolean noDisturbInLaunch;

    public SettingTimeBean startNoonTime;

    public SettingTimeBean endNoonTime;

    public CommonReminderBean() {
    }

    public CommonReminderBean(SettingMenuProtos.SEDrinkWaterReminder result) {
        isOn = result.getOn();
        startTime = new SettingTimeBean(result.getStartTime());
        endTime = new SettingTimeBean(result.getEndTime());
        frequency = result.getFrequency();
        noDisturbInLaunch = result.getNoDisturbInLaunchBreak();
        startNoonTime = new SettingTimeBean(result.getNoDisturbInLaunchBreakStartTime());
        endNoonTime = new SettingTimeBean(result.getNoDisturbInLaunchBreakEndTime());
    }

    public CommonReminderBean(SettingMenuProtos.SEHaveMealsReminder result) {
        isOn = result.getOn();
        startTime = new SettingTimeBean(result.getStartTime());
        endTime = new SettingTimeBean(result.getEndTime());
        frequency = result.getFrequency();
    }

    public CommonReminderBean(SettingMenuProtos.SEMedicationReminder result) {
        isOn = result.getOn();
        startTime = new SettingTimeBean(result.getStartTime());
        endTime = new SettingTimeBean(result.getEndTime());
        frequency = result.getFrequency();
    }

    public CommonReminderBean(SettingMenuProtos.SESedentaryReminder result) {
        isOn = result.getOn();
        startTime = new SettingTimeBean(result.getStartTime());
        endTime = new SettingTimeBean(result.getEndTime());
        frequency = result.getFrequency();
        noDisturbInLaunch = result.getNoDisturbInLaunchBreak();
        startNoonTime = new SettingTimeBean(result.getNoDisturbInLaunchBreakStartTime());
        endNoonTime = new SettingTimeBean(result.getNoDisturbInLaunchBreakEndTime());
    }

    public CommonReminderBean(SettingMenuProtos.SEWashHandReminder result) {
        isOn = result.getOn();
        startTime = new SettingTimeBean(result.getStartTime());
        endTime = new SettingTimeBean(result.getEndTime());
        frequency = result.getFrequency();
    }

    /**
     * Sets the no-disturb flag but leaves startNoonTime and endNoonTime null; a caller that needs
     * the noon window must assign those fields afterwards.
     */
    public CommonReminderBean(boolean isOn, SettingTimeBean startTime, SettingTimeBean endTime, int frequency, boolean noDisturbInLaunch) {
        this.isOn = isOn;
        this.startTime = startTime;
        this.endTime = endTime;
        this.frequency = frequency;
        this.noDisturbInLaunch = noDisturbInLaunch;
    }

    /**
     * startNoonTime and endNoonTime are not printed, so logged output does not show the
     * lunch-break window.
     */
    @Override
    public String toString() {
        return "CommonReminderBean{" + "\n" +
                "isOn=" + isOn + "," + "\n" +
                "startTime=" + startTime + "," + "\n" +
                "endTime=" + endTime + "," + "\n" +
                "frequency=" + frequency + "," + "\n" +
                "noDisturbInLaunch=" + noDisturbInLaunch + "\n" +
                '}';
    }
}
