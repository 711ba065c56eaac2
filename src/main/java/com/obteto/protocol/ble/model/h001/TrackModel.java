/*
 * Immutable once built; the constructor takes every field at once.
 */
package com.obteto.protocol.ble.model.h001;

/**
 * One point of a sport track: position and time (seconds).
 */
public class TrackModel {
    private int type;
    /**
     * A float holds about seven significant digits, so a coordinate such as 116.397128 keeps
     * roughly five decimals, on the order of a metre.
     */
    private float latitude;
    private float longitude;
    private String address;
    private int altitude;
    private long timeStamp;

    public TrackModel(int type, float latitude, float longitude, String address, int altitude, long timeStamp) {
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.altitude = altitude;
        this.timeStamp = timeStamp;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
