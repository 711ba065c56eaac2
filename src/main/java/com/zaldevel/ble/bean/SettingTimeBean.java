/*
 * Time-of-day setting with hour, minute, second and millisecond ints, filled either from the
 * protobuf SESettingTime or from just an hour and a minute.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;

import java.io.Serializable;

public class SettingTimeBean implements Serializable {

    /**
     * 小时
     */
    public int hour;
    /**
     * 分钟
     */
    public int minuter;
    /**
     * 秒
     */
    public int second;
    /**
     * 毫秒
     */
    public int millisecond;

    /**
     * Leaves second and millisecond at 0, so (7, 30) prints as
     * hour=7,minuter=30,second=0,millisecond=0.
     */
    public SettingTimeBean(int hour, int minuter) {
        this.hour = hour;
        this.minuter = minuter;
    }

    /**
     * Copies all four values as sent, with no range check.
     */
    public SettingTimeBean(SettingMenuProtos.SESettingTime seSettingTime) {
        this.hour = seSettingTime.getHour();
        this.minuter = seSettingTime.getMinuter();
        this.second = seSettingTime.getSecond();
        this.millisecond = seSettingTime.getMillisecond();
    }

    @Override
    public String toString() {
        return "SettingTimeBean{" +
                "hour=" + hour +
                ",minuter=" + minuter +
                ",second=" + second +
                ",millisecond=" + millisecond +
                '}';
    }
}
