/*
 * An immutable pair for plotting: the constructor sets both values and the getters return them
 * unchanged. The altitude is an int, so an average arrives already reduced to a whole number.
 */
package com.obteto.protocol.ble.model.h001.climb;

/**
 * The average altitude over a group of sport records, at the group's mean time (seconds).
 */
public class SeaAltitudeAveragePoint {
    private long timeStamp;
    private int altitude;

    public SeaAltitudeAveragePoint(long timeStamp, int altitude) {
        this.timeStamp = timeStamp;
        this.altitude = altitude;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getAltitude() {
        return altitude;
    }
}
