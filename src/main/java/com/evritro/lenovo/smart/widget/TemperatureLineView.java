/*
 * Line chart for temperature values that passes one fixed line color to the parent chart and
 * prints each value with one decimal.
 */
package com.evritro.lenovo.smart.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * 体温折线图，值保留一位小数（摄氏或华氏由调用方换算好）
 */
public class TemperatureLineView extends LineChartView {

    public TemperatureLineView(Context context) {
        this(context, null);
    }

    public TemperatureLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemperatureLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, Color.parseColor("#FF8A3D"));
    }

    @Override
    protected String formatValue(float value) {
        // Locale.CHINA keeps a dot as the decimal mark; 36.66 prints as 36.7.
        return String.format(Locale.CHINA, "%.1f", value);
    }
}
