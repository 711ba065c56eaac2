package com.obteto.core.component.model.temperature.body.analysis;

/**
 * Body temperature statistics of one unit (day) of a {@link BodyTemperatureMultiModel}, in
 * degrees Celsius; a day without readings keeps every value at 0.
 */
public class BodyTemperatureSingleModel {
    /**
     * 当天零点(秒)
     */
    private long time;
    /**
     * 最大体温
     */
    private float maxTemperature;
    /**
     * 最小体温
     */
    private float minTemperature;
    /**
     * 平均体温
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
