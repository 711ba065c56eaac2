/*
 * The do-not-disturb setting: a plain switch with a start and end window, plus a separate smart
 * switch. It is built empty or from the watch's protobuf message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;

import java.io.Serializable;

/**
 * Do-not-disturb: the plain switch with its time window, and the smart switch.
 */
public class DoNotDisturbModeBean implements Serializable {
    public boolean isSwitch;
    public boolean isSmartSwitch;
    public SettingTimeBean startTime;
    public SettingTimeBean endTime;

    public DoNotDisturbModeBean() {
    }

    public DoNotDisturbModeBean(SettingMenuProtos.SEDoNotDisturbMode mode) {
        // The two switches are copied as independent booleans; this class does not tie one to the
        // other.
        this.isSwitch = mode.getDoNotDisturbSwitch();
        this.isSmartSwitch = mode.getDoNotDisturbSmartSwitch();
        // The window is always copied, whichever switch is on.
        this.startTime = new SettingTimeBean(mode.getStartTime());
        this.endTime = new SettingTimeBean(mode.getEndTime());
    }

    @Override
    public String toString() {
        return "DoNotDisturbModeBean{isSwitch=" + isSwitch + ", isSmartSwitch=" + isSmartSwitch
                + ", startTime=" + startTime + ", endTime=" + endTime + '}';
    }
}
