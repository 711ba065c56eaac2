/*
 * Holds a multi-point ambient temperature summary, shaped like the body temperature one: maximum,
 * minimum and average floats, lists of per-point maximum, average and minimum values, and a list
 * of EnvironmentTemperatureSingleModel items. Access is only through plain getters and setters,
 * with no calculation or validation. The floats default to 0 and the lists to null, so a model
 * that has only been partly filled can still be read.
 */
package com.obteto.core.component.model.temperature.environment.analysis;

import java.util.List;

public class EnvironmentTemperatureMultiModel {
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
    /**
     * 最高温度数据列表
     */
    private List<Float> maxTemperatureList;
    /**
     * 平均温度数据列表
     */
    private List<Float> averageTemperatureList;
    /**
     * 最低温度数据列表
     */
    private List<Float> minTemperatureList;
    /**
     * 单位温度统计数据列表
     */
    private List<EnvironmentTemperatureSingleModel> temperatureSingleModelList;

    /**
     * Hands back the field's own list reference, so edits made by callers show up in this model.
     */
    public List<Float> getAverageTemperatureList() {
        return averageTemperatureList;
    }

    /**
     * Keeps the caller's list itself, not a copy, and accepts null.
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
     * Yields null until setTemperatureSingleModelList is called.
     */
    public List<EnvironmentTemperatureSingleModel> getTemperatureSingleModelList() {
        return temperatureSingleModelList;
    }

    public void setTemperatureSingleModelList(List<EnvironmentTemperatureSingleModel> temperatureSingleModelList) {
        this.temperatureSingleModelList = temperatureSingleModelList;
    }

    /**
     * Plain stored value that is not recomputed from maxTemperatureList, so the two can disagree
     * if set apart.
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

    /**
     * The average is whatever was last set; this class never derives it from
     * averageTemperatureList.
     */
    public float getAverageTemperature() {
        return averageTemperature;
    }

    public void setAverageTemperature(float averageTemperature) {
        this.averageTemperature = averageTemperature;
    }
}
