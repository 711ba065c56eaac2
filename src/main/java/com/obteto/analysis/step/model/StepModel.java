/*
 * Step slot set once in the constructor. Only the merged value can be read back, and nothing
 * checks that value equals phoneValue plus deviceValue.
 */
package com.obteto.analysis.step.model;

/**
 * Steps of one time slot: the merged value and the share from the phone (source 1) and from
 * the watch (source 2).
 */
public class StepModel {
    private long time;
    private int value;
    private int phoneValue;
    private int deviceValue;

    public StepModel(long time, int value, int phoneValue, int deviceValue) {
        this.time = time;
        this.value = value;
        this.phoneValue = phoneValue;
        this.deviceValue = deviceValue;
    }

    public int getValue() {
        return value;
    }
}
