/*
 * Screen brightness, always-on, on-screen duration and double-click wake. It is built empty or
 * copied one to one from the watch's screen-setting message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;

import java.io.Serializable;

/**
 * Screen brightness level, always-on switch, on-screen duration and double-click to wake.
 */
public class ScreenSettingBean implements Serializable {
    public int level;
    public boolean isSwitch;
    public int duration;
    public boolean doubleClick;

    public ScreenSettingBean() {
    }

    public ScreenSettingBean(SettingMenuProtos.SEScreenSetting setting) {
        // The brightness level and duration are copied raw from the watch; no range is checked
        // here.
        this.level = setting.getBrightnessLevel();
        this.isSwitch = setting.getNormallyOnSwitch();
        this.duration = setting.getOnScreenDuration();
        this.doubleClick = setting.getDoubleClickTheHighlightedScreen();
    }

    @Override
    public String toString() {
        return "ScreenSettingBean{level=" + level + ", isSwitch=" + isSwitch + ", duration=" + duration
                + ", doubleClick=" + doubleClick + '}';
    }
}
