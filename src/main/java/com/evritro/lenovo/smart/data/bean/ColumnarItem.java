/*
 * Mutable holder for one chart column that chart-building code fills through setters; nothing here
 * checks or derives a field.
 */
package com.evritro.lenovo.smart.data.bean;

/**
 * One column of a chart: its value and label, the largest single value in it (top), its height as
 * a part of the chart's maximum (ratio), and for sleep the slow and fast minutes.
 */
public class ColumnarItem {

    private String value;
    private String label;
    private float top;
    /**
     * For example a value of 30 in a chart whose maximum is 120 gives 0.25; nothing here keeps
     * ratio between 0 and 1.
     */
    private float ratio;
    /**
     * slowTime and fastTime stay 0 in charts that are not sleep.
     */
    private int slowTime;
    private int fastTime;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public int getSlowTime() {
        return slowTime;
    }

    public void setSlowTime(int slowTime) {
        this.slowTime = slowTime;
    }

    public int getFastTime() {
        return fastTime;
    }

    public void setFastTime(int fastTime) {
        this.fastTime = fastTime;
    }
}
