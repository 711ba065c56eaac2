/*
 * Holder for a temperature day's sample lists: duration and temperature have getters and setters,
 * while step and heart are only read.
 */
package com.evritro.lenovo.smart.data.bean;

import java.util.List;

/**
 * The detail of a temperature day (its data JSON): the readings of the day, one every duration
 * minutes.
 */
public class TemperatureDetailsBean {

    private String duration;
    /**
     * The lists are kept by reference, not copied, and a list missing from the data stays null.
     */
    private List<Float> temperature;
    private List<Integer> step;
    private List<Integer> heart;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public List<Float> getTemperature() {
        return temperature;
    }

    public void setTemperature(List<Float> temperature) {
        this.temperature = temperature;
    }

    public List<Integer> getStep() {
        return step;
    }

    public List<Integer> getHeart() {
        return heart;
    }
}
