/*
 * Holds a type, a value and a time as three ints, taken in that order by the constructor and
 * freely changed afterwards through the setters. How the value is read depends on the type.
 */
package com.obteto.protocol.ble.model;

public class WatchDataModel {
    private int mStyle;//类型
    private int mValue;//1 show(铃声),2 乘除数
    private int mTime;

    public WatchDataModel(int style, int value, int time) {
        this.mStyle = style;
        this.mValue = value;
        this.mTime = time;
    }

    public int getStyle() {
        return mStyle;
    }

    public void setStyle(int style) {
        mStyle = style;
    }

    public int getValue() {
        return mValue;
    }

    public void setValue(int value) {
        mValue = value;
    }

    public int getTime() {
        return mTime;
    }

    public void setTime(int time) {
        mTime = time;
    }
}
