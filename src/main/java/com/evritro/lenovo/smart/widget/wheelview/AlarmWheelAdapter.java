/*
 * Keeps the parent's numeric range and only reformats labels, parsing the parent's text back and
 * padding it, so 7 shows as 07.
 */
package com.evritro.lenovo.smart.widget.wheelview;

import java.util.Locale;

/**
 * 闹钟时间用的整数滚轮：从min到max（含），显示为两位数，如 "07"
 */
public class AlarmWheelAdapter extends NumericWheelAdapter {

    public AlarmWheelAdapter(int minValue, int maxValue) {
        super(minValue, maxValue);
    }

    @Override
    public String getItem(int index) {
        return String.format(Locale.CHINA, "%02d", Integer.parseInt(super.getItem(index)));
    }
}
