/*
 * Holds a sport request as plain values: a timestamp, the sport type and state as enum protocol
 * numbers, and a supported-versions int. It is filled from the protobuf SESportRequest, or built
 * empty and then set field by field through the setters.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SportingProtos;

public class SportRequestBean {

    /**
     * 时间戳
     */
    public long timestamp;
    /**
     * 运动类型
     */
    public int sportType;
    /**
     * 运动状态
     */
    public int state;
    /**
     * 支持的运动版本
     */
    public int supportVersions;

    /**
     * All fields start at 0 until set.
     */
    public SportRequestBean() {

    }

    /**
     * Type and state keep only the enums' protocol numbers, so readers compare ints, not enum
     * constants.
     */
    public SportRequestBean(SportingProtos.SESportRequest seSportRequest) {
        this.timestamp = seSportRequest.getTimestamp();
        this.sportType = seSportRequest.getSportType().getNumber();
        this.state = seSportRequest.getState().getNumber();
        // Copied as a raw int with no decoding.
        this.supportVersions = seSportRequest.getSupportVersions();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getSportType() {
        return sportType;
    }

    public int getState() {
        return state;
    }

    public int getSupportVersions() {
        return supportVersions;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSupportVersions(int supportVersions) {
        this.supportVersions = supportVersions;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "SportRequestBean{" +
                "timestamp=" + timestamp +
                ", sportType=" + sportType +
                ", state=" + state +
                ", supportVersions=" + supportVersions +
                '}';
    }

}
