/*
 * Describes a running sport session: its type, a timestamp, its duration, paused and
 * standalone-GPS flags, the selected version and whether the phone app is running. The protobuf
 * constructor copies each value from SESportStatus and turns the sport type enum into its number.
 * Getters and setters then read or change single fields.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SportingProtos;

public class SportStatusBean {
    /**
     * 运动类型
     */
    public int sportType;
    /**
     * 时间戳
     */
    public long timestamp;
    /**
     * 运动的时长
     */
    public long duration;
    /**
     * 是否暂停
     */
    public boolean isPaused;
    /**
     * 是否独立GPS运动
     */
    public boolean isStandalone;
    /**
     * 选择的运动版本
     */
    public int selectVersion;
    /**
     * 手机APP是否启动
     */
    public boolean isAppLaunched;

    /**
     * Leaves every field at 0 or false, for building a status by hand.
     */
    public SportStatusBean() {

    }

    public SportStatusBean(SportingProtos.SESportStatus sportStatus) {
        this.sportType = sportStatus.getSportType().getNumber();
        // Timestamp and duration go into long fields as given, with no unit conversion.
        this.timestamp = sportStatus.getTimestamp();
        this.duration = sportStatus.getDuration();
        // The message's paused, standalone and appLaunched map to isPaused, isStandalone and
        // isAppLaunched here.
        this.isPaused = sportStatus.getPaused();
        this.isStandalone = sportStatus.getStandalone();
        this.selectVersion = sportStatus.getSelectVersion();
        this.isAppLaunched = sportStatus.getAppLaunched();
    }

    public long getDuration() {
        return duration;
    }

    public int getSelectVersion() {
        return selectVersion;
    }

    public int getSportType() {
        return sportType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isAppLaunched() {
        return isAppLaunched;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public boolean isStandalone() {
        return isStandalone;
    }

    /**
     * The boolean setters take names without the is prefix, so setAppLaunched writes isAppLaunched
     * and touches no other field.
     */
    public void setAppLaunched(boolean appLaunched) {
        isAppLaunched = appLaunched;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    public void setSelectVersion(int selectVersion) {
        this.selectVersion = selectVersion;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setStandalone(boolean standalone) {
        isStandalone = standalone;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Prints every field, including all three flags, in declaration order.
        return "SportStatusBean{" +
                "sportType=" + sportType +
                ", timestamp=" + timestamp +
                ", duration=" + duration +
                ", isPaused=" + isPaused +
                ", isStandalone=" + isStandalone +
                ", selectVersion=" + selectVersion +
                ", isAppLaunched=" + isAppLaunched +
                '}';
    }
}
