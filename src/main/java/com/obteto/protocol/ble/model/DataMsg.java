/*
 * A mutable record, filled by a constructor or by setters while a package is parsed. Only the
 * four-argument constructor sets value2, which has no setter.
 */
package com.obteto.protocol.ble.model;

/**
 * One record of a synced health package: style is the data type, value the reading (for blood
 * pressure the high one, value2 the low one), time in seconds.
 */
public class DataMsg {
    private int style;
    private int value;
    private int value2;
    private long time;

    public DataMsg() {
    }

    /**
     * The int time widens to long, and value2 stays 0, so a record built this way reads a low
     * value of 0.
     */
    public DataMsg(int style, int value, int time) {
        this.style = style;
        this.value = value;
        this.time = time;
    }

    public DataMsg(int style, int max, int min, long time) {
        this.style = style;
        this.value = max;
        this.value2 = min;
        this.time = time;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue2() {
        return value2;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
