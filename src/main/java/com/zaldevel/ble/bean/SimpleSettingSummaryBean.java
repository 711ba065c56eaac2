/*
 * Holds four device settings in plain Java types: vibration mode and language as the numeric
 * values of their protobuf enums, and power saving and screen overlay as booleans. The protobuf
 * constructor unwraps each field. The getters and setters read or replace single values, and the
 * no-arg constructor leaves all four at 0 or false.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;

public class SimpleSettingSummaryBean {

    /**
     * 振动强度
     */
    public int vibrationIntensityMode;
    /**
     * 省电模式开关
     */
    public boolean powerSaving;
    /**
     * 覆盖屏幕开关 {@link SettingMenuProtos.SESimpleSettingSummary#getOverlayScreen()}
     */
    public boolean overlayScreen;
    /**
     * 选择语言 枚举代表的值
     */
    public int selectLanguageId;

    public SimpleSettingSummaryBean() {

    }

    public SimpleSettingSummaryBean(SettingMenuProtos.SESimpleSettingSummary seSimpleSettingSummary) {
        // getNumber stores the enum's protocol number, not its ordinal, so the int matches what
        // the message carries.
        this.vibrationIntensityMode = seSimpleSettingSummary.getVibrationIntensityMode().getNumber();
        // Both switches arrive as nested messages, and only their on flag is kept; the wrapper
        // message itself is not stored.
        this.powerSaving = seSimpleSettingSummary.getPowerSaving().getOn();
        this.overlayScreen = seSimpleSettingSummary.getOverlayScreen().getOn();
        this.selectLanguageId = seSimpleSettingSummary.getSelectLanguageId().getNumber();
    }

    public int getSelectLanguageId() {
        return selectLanguageId;
    }

    public int getVibrationIntensityMode() {
        return vibrationIntensityMode;
    }

    public boolean isOverlayScreen() {
        return overlayScreen;
    }

    public boolean isPowerSaving() {
        return powerSaving;
    }

    public void setOverlayScreen(boolean overlayScreen) {
        this.overlayScreen = overlayScreen;
    }

    public void setPowerSaving(boolean powerSaving) {
        this.powerSaving = powerSaving;
    }

    public void setSelectLanguageId(int selectLanguageId) {
        this.selectLanguageId = selectLanguageId;
    }

    public void setVibrationIntensityMode(int vibrationIntensityMode) {
        this.vibrationIntensityMode = vibrationIntensityMode;
    }

    @Override
    public String toString() {
        return "SimpleSettingSummaryBean{" +
                "vibrationIntensityMode=" + vibrationIntensityMode +
                ", powerSaving=" + powerSaving +
                ", overlayScreen=" + overlayScreen +
                ", selectLanguageId=" + selectLanguageId +
                '}';
    }

}
