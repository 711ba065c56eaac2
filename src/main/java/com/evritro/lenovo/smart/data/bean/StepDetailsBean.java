/*
 * Mutable holder for a day's sample lists; step has a getter and a setter, heart and temperature
 * only getters, and duration only a setter.
 */
package com.evritro.lenovo.smart.data.bean;

import java.util.List;

/**
 * The detail of a step day (its data JSON): the values of the day, one every duration minutes.
 */
public class StepDetailsBean {

    /**
     * duration has no getter, so the interval can be set but not read back through this class.
     */
    private String duration;
    private List<Integer> step;
    private List<Integer> heart;
    private List<Float> temperature;

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public List<Integer> getStep() {
        return step;
    }

    public void setStep(List<Integer> step) {
        this.step = step;
    }

    public List<Integer> getHeart() {
        return heart;
    }

    public List<Float> getTemperature() {
        return temperature;
    }
}
