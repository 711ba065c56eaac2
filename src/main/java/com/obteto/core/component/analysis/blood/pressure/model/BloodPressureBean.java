/*
 * Plain data holder for one blood pressure reading: a high and a low value, a time and a source
 * code. Each field has its own getter and setter with no checks, so callers must keep any range or
 * high-above-low ordering.
 */
package com.obteto.core.component.analysis.blood.pressure.model;

/**
 * 血压实体
 * <p>
 * 血压值
 */
public class BloodPressureBean {

    private int highP;//高压

    private int lowP;//低压

    private long time;//时间

    private int dataSource;//数据来源


    public BloodPressureBean() {
    }


    /**
     * Leaves time and dataSource at 0, so readings built this way carry no timestamp or source.
     */
    public BloodPressureBean(int highP, int lowP) {
        this.highP = highP;
        this.lowP = lowP;
    }

    public BloodPressureBean(int highP, int lowP, long time, int dataSource) {
        this.highP = highP;
        this.lowP = lowP;
        this.time = time;
        this.dataSource = dataSource;
    }

    public int getHighP() {
        return highP;
    }

    public void setHighP(int highP) {
        this.highP = highP;
    }

    public int getLowP() {
        return lowP;
    }

    public void setLowP(int lowP) {
        this.lowP = lowP;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }
}
