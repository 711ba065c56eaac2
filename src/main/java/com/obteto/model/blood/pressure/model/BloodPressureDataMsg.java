/*
 * A read-only holder: with no setters or constructor, its fields are set by reflective
 * deserialisation, and the getters return them unchanged.
 */
package com.obteto.model.blood.pressure.model;

/**
 * One blood-pressure reading in the watch's package JSON: value the systolic (high), value2 the
 * diastolic (low) pressure, time in seconds.
 */
public class BloodPressureDataMsg {
    private int value;
    private int value2;
    private long time;

    public int getValue() {
        return value;
    }

    public int getValue2() {
        return value2;
    }

    public long getTime() {
        return time;
    }
}
