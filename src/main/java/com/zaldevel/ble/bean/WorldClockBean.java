/*
 * Holds one world-clock entry: a city name, longitude, latitude and an int offset. These are
 * copied field by field from the protobuf SEWorldClockInfo, or left at null and 0 by the no-arg
 * constructor.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SystemTimeProtos;

import java.io.Serializable;

public class WorldClockBean implements Serializable {

    /**
     * 城市名称
     */
    public String city_name;
    /**
     * 经度
     */
    public double longitude;
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 当前时间戳的Offset
     */
    public int offset;

    public WorldClockBean() {

    }

    public WorldClockBean(SystemTimeProtos.SEWorldClockInfo seWorldClockInfo) {
        this.city_name = seWorldClockInfo.getCityName();
        this.longitude = seWorldClockInfo.getLongitude();
        this.latitude = seWorldClockInfo.getLatitude();
        // The offset is kept as the raw int from the message, with no time-zone conversion here.
        this.offset = seWorldClockInfo.getOffset();
    }

    @Override
    public String toString() {
        return "WorldClockBean{" +
                "city_name='" + city_name + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", offset=" + offset +
                '}';
    }
}
