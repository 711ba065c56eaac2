/*
 * An immutable pair: the constructor sets the time and speed once, and the getters return them as
 * given; the speed is a whole-number int.
 */
package com.obteto.protocol.ble.model.h001.run;

/**
 * The average speed over a group of sport records, at the group's mean time (seconds).
 */
public class SpeedAveragePoint {
    private long timeStamp;
    private int speed;

    public SpeedAveragePoint(long timeStamp, int speed) {
        this.timeStamp = timeStamp;
        this.speed = speed;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getSpeed() {
        return speed;
    }
}
