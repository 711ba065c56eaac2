/*
 * Holds the continuous body-temperature setting. It is built empty for the app to fill, or copied
 * from the watch's protobuf message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;

import java.io.Serializable;

/**
 * Continuous body-temperature measuring: mode 0 is automatic, any other value off; frequency in
 * minutes, within the start and end time.
 */
public class BodyTemperatureSettingBean implements Serializable {
    public int mode;
    public int frequency;
    public SettingTimeBean startTime;
    public SettingTimeBean endTime;

    public BodyTemperatureSettingBean() {
    }

    public BodyTemperatureSettingBean(SettingMenuProtos.SEContinuousBodyTemperature temperature) {
        // Stores the enum's wire number, not the enum, so 0 reads as automatic as the class
        // comment gives it.
        this.mode = temperature.getMode().getNumber();
        this.frequency = temperature.getFrequency();
        // The start and end times are each wrapped in their own SettingTimeBean; the frequency is
        // copied as the watch sent it, with no range check.
        this.startTime = new SettingTimeBean(temperature.getStartTime());
        this.endTime = new SettingTimeBean(temperature.getEndTime());
    }

    @Override
    public String toString() {
        return "BodyTemperatureSettingBean{mode=" + mode + ", frequency=" + frequency
                + ", startTime=" + startTime + ", endTime=" + endTime + '}';
    }
}
