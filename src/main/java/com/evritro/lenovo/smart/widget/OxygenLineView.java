/*
 * A line chart for blood oxygen whose left labels show a value as a whole percentage, rounded,
 * e.g. 97.6 becomes "98%". Locale.CHINA keeps ASCII digits in the label whatever the phone's
 * locale.
 */
package com.evritro.lenovo.smart.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * 血氧折线图，值为百分比
 */
public class OxygenLineView extends LineChartView {

    public OxygenLineView(Context context) {
        this(context, null);
    }

    public OxygenLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OxygenLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, Color.parseColor("#3D8BF2"));
    }

    @Override
    protected String formatValue(float value) {
        return String.format(Locale.CHINA, "%.0f%%", value);
    }
}
