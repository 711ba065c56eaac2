/*
 * Ties three wheels into a date picker. setPicker gives the year and month wheels numeric adapters
 * and selects the given date. The day wheel's adapter is rebuilt whenever the year or month wheel
 * settles. Wheel indexes are the only state, and getTime turns them back into numbers by adding
 * each range's start.
 */
package com.evritro.lenovo.smart.widget.wheelview;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年月日选择：使用传入布局里的前三个 WheelView（按布局顺序依次为年、月、日）。
 * 日的个数随所选年月变化；getTime() 返回 "年-月-日"，月和日不补零，如 "1995-1-1"。
 */
public class WheelTime {

    private static final int START_YEAR = 1900;

    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;

    /**
     * Wheels are collected depth first in layout order, so the layout must contain at least three;
     * fewer makes the list lookup throw IndexOutOfBoundsException.
     */
    public WheelTime(View view, TimePickerView.Type type) {
        List<WheelView> wheels = new ArrayList<>();
        findWheels(view, wheels);
        wv_year = wheels.get(0);
        wv_month = wheels.get(1);
        wv_day = wheels.get(2);
    }

    private static void findWheels(View view, List<WheelView> out) {
        if (view instanceof WheelView) {
            out.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findWheels(group.getChildAt(i), out);
            }
        }
    }

    /**
     * @param year  年
     * @param month 月，从0开始（与 Calendar 相同）
     * @param day   日，从1开始
     * @param h     时（年月日类型不显示）
     * @param m     分（年月日类型不显示）
     */
    public void setPicker(int year, int month, int day, int h, int m) {
        // The year range reaches the later of this year and the given year, so a future year
        // passed in is still listed; 1995 sits at index 95.
        int endYear = Math.max(Calendar.getInstance().get(Calendar.YEAR), year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, endYear));
        wv_year.setCurrentItem(year - START_YEAR);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        // The month index equals the 0-based month because this wheel starts at 1.
        wv_month.setCurrentItem(month);
        // The day count is set before the day index, so the index is clamped against the right
        // month length.
        updateDays();
        wv_day.setCurrentItem(day - 1);

        OnItemSelectedListener dayCount = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        wv_year.setOnItemSelectedListener(dayCount);
        wv_month.setOnItemSelectedListener(dayCount);
    }

    /**
     * The day wheel holds as many days as the chosen month has; a day past the end moves to the
     * last day (31 March to April gives 30 April).
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the time of day and other fields, so only the given year and month decide
        // the length: February 2000 gives 29 and February 1900 gives 28.
        calendar.clear();
        calendar.set(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        wv_day.setAdapter(new NumericWheelAdapter(1, days));
    }

    public void setCyclic(boolean cyclic) {
        wv_year.setCyclic(cyclic);
        wv_month.setCyclic(cyclic);
        wv_day.setCyclic(cyclic);
    }

    public String getTime() {
        return (wv_year.getCurrentItem() + START_YEAR) + "-"
                + (wv_month.getCurrentItem() + 1) + "-"
                + (wv_day.getCurrentItem() + 1);
    }
}
