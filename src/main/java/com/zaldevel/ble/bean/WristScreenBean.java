/*
 * Raise-to-wake setting with timing mode, time window and sensitivity. It is built empty or from
 * the watch's protobuf message, with both enums stored as their wire numbers.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;

import java.io.Serializable;

/**
 * Raise-to-wake: timing mode (0 all day on, 1 timed, 2 off, 3 smart), its window, and the
 * sensitivity (0 low, 1 middle, 2 high).
 */
public class WristScreenBean implements Serializable {
    public int timingMode;
    public SettingTimeBean startTime;
    public SettingTimeBean endTime;
    public int sensitivityMode;

    public WristScreenBean() {
    }

    public WristScreenBean(SettingMenuProtos.SEWristScreen screen) {
        this.timingMode = screen.getTimingMode().getNumber();
        this.startTime = new SettingTimeBean(screen.getStartTime());
        // The start and end times are always copied, whatever the timing mode.
        this.endTime = new SettingTimeBean(screen.getEndTime());
        this.sensitivityMode = screen.getSensitivityMode().getNumber();
    }

    @Override
    public String toString() {
        return "WristScreenBean{timingMode=" + timingMode + ", startTime=" + startTime
                + ", endTime=" + endTime + ", sensitivityMode=" + sensitivityMode + '}';
    }
}
