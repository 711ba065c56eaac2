/*
 * Settings of the information screen. It is created empty or copied from the watch's protobuf
 * message, with enums stored as their wire numbers.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;

import java.io.Serializable;

/**
 * The information screen: timing mode (0 all day on, 1 timed, 2 all day off), its window, and the
 * dial style (0 pointer, 1 number).
 */
public class ScreenDisplayBean implements Serializable {
    public int timingMode;
    public SettingTimeBean startTime;
    public SettingTimeBean endTime;
    public DialStyleBean dialStyle;

    public ScreenDisplayBean() {
    }

    public ScreenDisplayBean(SettingMenuProtos.SEInformationScreenDisplay display) {
        this.timingMode = display.getTimingMode().getNumber();
        // The window is copied whatever the timing mode, so callers check timingMode before using
        // it.
        this.startTime = new SettingTimeBean(display.getStartTime());
        this.endTime = new SettingTimeBean(display.getEndTime());
        // The dial style's enum number is wrapped in a DialStyleBean rather than kept as a plain
        // int like timingMode.
        this.dialStyle = new DialStyleBean(display.getDialStyle().getNumber());
    }

    @Override
    public String toString() {
        return "ScreenDisplayBean{timingMode=" + timingMode + ", startTime=" + startTime
                + ", endTime=" + endTime + ", dialStyle=" + dialStyle + '}';
    }
}
