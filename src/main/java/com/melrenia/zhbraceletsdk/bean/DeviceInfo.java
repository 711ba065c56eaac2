/*
 * Plain holder for one device status: battery, type, version as a number and a name, and three
 * feature flags. Every field is set one at a time through setters with no checks, so fields not
 * yet set keep Java defaults.
 */
package com.melrenia.zhbraceletsdk.bean;

/**
 * Device info reply (command 8): battery, type, firmware version and the features the watch supports.
 */
public class DeviceInfo {

    /**
     * Stored as given; no range is enforced.
     */
    private int deviceBattery;
    private int deviceType;
    /**
     * Numeric version kept apart from the name; nothing here keeps the two consistent.
     */
    private int deviceVersionNumber;
    /**
     * The only reference field. It is null until set, and toString then prints null.
     */
    private String deviceVersionName;
    /**
     * The feature flags start false, so any flag never set reads as unsupported.
     */
    private boolean supportBlood;
    private boolean supportScreensaver;
    private boolean supportWeather;

    public DeviceInfo() {
    }

    public int getDeviceBattery() {
        return deviceBattery;
    }

    public void setDeviceBattery(int deviceBattery) {
        this.deviceBattery = deviceBattery;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceVersionNumber() {
        return deviceVersionNumber;
    }

    public void setDeviceVersionNumber(int deviceVersionNumber) {
        this.deviceVersionNumber = deviceVersionNumber;
    }

    public String getDeviceVersionName() {
        return deviceVersionName;
    }

    public void setDeviceVersionName(String deviceVersionName) {
        this.deviceVersionName = deviceVersionName;
    }

    public boolean isSupportBlood() {
        return supportBlood;
    }

    public void setSupportBlood(boolean supportBlood) {
        this.supportBlood = supportBlood;
    }

    public boolean isSupportScreensaver() {
        return supportScreensaver;
    }

    public void setSupportScreensaver(boolean supportScreensaver) {
        this.supportScreensaver = supportScreensaver;
    }

    public boolean isSupportWeather() {
        return supportWeather;
    }

    public void setSupportWeather(boolean supportWeather) {
        this.supportWeather = supportWeather;
    }

    @Override
    public String toString() {
        // Lists all seven fields by name in declaration order.
        return "DeviceInfo{" + "deviceBattery=" + deviceBattery + ", " + "deviceType=" + deviceType + ", " + "deviceVersionNumber=" + deviceVersionNumber + ", " + "deviceVersionName=" + deviceVersionName + ", " + "supportBlood=" + supportBlood + ", " + "supportScreensaver=" + supportScreensaver + ", " + "supportWeather=" + supportWeather + "}";
    }
}
