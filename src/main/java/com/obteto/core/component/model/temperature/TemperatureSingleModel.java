/*
 * Plain mutable holder of a day's start time and its max, min and average temperature, with
 * getters and setters. The subclasses add no fields, so body and environment results share this
 * layout. Every value is 0 until set, which is also how an empty day looks, so these fields alone
 * cannot tell a real 0 °C day from a day without data.
 */
package com.obteto.core.component.model.temperature;

/**
 * Temperature statistics of one day, in degrees Celsius; a day without readings keeps every value
 * at 0. The body and environment temperature analyses each have their own type of it.
 */
public class TemperatureSingleModel {
    /**
     * 当天零点(秒)
     */
    private long time;
    /**
     * 最大温度
     */
    private float maxTemperature;
    /**
     * 最小温度
     */
    private float minTemperature;
    /**
     * 平均温度
     */
    private float averageTemperature;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(float maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public float getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(float minTemperature) {
        this.minTemperature = minTemperature;
    }

    public float getAverageTemperature() {
        return averageTemperature;
    }

    public void setAverageTemperature(float averageTemperature) {
        this.averageTemperature = averageTemperature;
    }
}
