/*
 * Namespace for the picker-type enum that WheelTime's constructor takes.
 */
package com.evritro.lenovo.smart.widget.wheelview;

/**
 * 时间选择器的类型，由 WheelTime 使用
 */
public class TimePickerView {

    public enum Type {
        /**
         * 年、月、日三个滚轮
         */
        YEAR_MONTH_DAY
    }
}
