/*
 * Holds a multi-point body temperature summary: three float values for the maximum, minimum and
 * average, lists of per-point maximum, average and minimum readings, and a list of per-unit single
 * models. Every member is a plain private field with a getter and a setter, and nothing here
 * computes or checks the values. The floats start at 0 and the lists start as null until a setter
 * runs, so readers must allow for both.
 */
package com.obteto.core.component.model.temperature.body.analysis;

import java.util.List;

public class BodyTemperatureMultiModel {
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
    /**
     * 最高体温数据列表
     */
    private List<Float> maxTemperatureList;
    /**
     * 平均体温数据列表
     */
    private List<Float> averageTemperatureList;
    /**
     * 最低体温数据列表
     */
    private List<Float> minTemperatureList;
    /**
     * 单位体温统计数据列表
     */
    private List<BodyTemperatureSingleModel> temperatureSingleModelList;

    /**
     * Returns the stored value as set; nothing here derives it from maxTemperatureList.
     */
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

    /**
     * Returns the same list reference held in the field, not a copy, so a caller that edits it
     * changes this model.
     */
    public List<Float> getAverageTemperatureList() {
        return averageTemperatureList;
    }

    /**
     * Stores the given reference as is, including null; the caller's later edits to the list show
     * through.
     */
    public void setAverageTemperatureList(List<Float> averageTemperatureList) {
        this.averageTemperatureList = averageTemperatureList;
    }

    public List<Float> getMaxTemperatureList() {
        return maxTemperatureList;
    }

    public void setMaxTemperatureList(List<Float> maxTemperatureList) {
        this.maxTemperatureList = maxTemperatureList;
    }

    public List<Float> getMinTemperatureList() {
        return minTemperatureList;
    }

    public void setMinTemperatureList(List<Float> minTemperatureList) {
        this.minTemperatureList = minTemperatureList;
    }

    /**
     * Yields null until setTemperatureSingleModelList has run.
     */
    public List<BodyTemperatureSingleModel> getTemperatureSingleModelList() {
        return temperatureSingleModelList;
    }

    /**
     * No check ties the length of this list to the length of the per-point float lists.
     */
    public void setTemperatureSingleModelList(List<BodyTemperatureSingleModel> temperatureSingleModelList) {
        this.temperatureSingleModelList = temperatureSingleModelList;
    }
}
