/*
 * Carries the cycle-reminder settings: an on/off switch, a preset flag, how many days ahead to
 * remind, the cycle length, today's position in the cycle and a start date. One constructor fills
 * it from the protobuf SEPhysiologicalCycle and turns the nested SETimeDate into a DateBean.
 * Another takes each value directly, and the no-arg one leaves every field at its Java default.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.CommonProtos;
import com.zh.ble.wear.protobuf.SettingMenuProtos;

import java.io.Serializable;

public class PhysiologicalCycleBean implements Serializable {

    /**
     * 开关
     */
    public boolean remindSwitch;
    /**
     * 预设
     */
    public boolean preset;
    /**
     * 提前提醒天数
     */
    public int advanceDay;
    /**
     * 生理周期总天数
     */
    public int totalCycleDay;
    /**
     * 今天是生理一个周期的第几天
     */
    public int physiologicalCycleDay;
    /**
     * 月经开始时间
     */
    public DateBean physiologicalStartDate;

    /**
     * Leaves physiologicalStartDate null, so toString prints null for it and readers must check it
     * before use.
     */
    public PhysiologicalCycleBean() {

    }

    /**
     * Copies every field from the protobuf message.
     */
    public PhysiologicalCycleBean(SettingMenuProtos.SEPhysiologicalCycle cycle) {
        this.remindSwitch = cycle.getRemindSwitch();
        this.advanceDay = cycle.getAdvanceDay();
        this.totalCycleDay = cycle.getTotalCycleDay();
        this.physiologicalCycleDay = cycle.getPhysiologicalCycleDay();
        // Wraps the message's date in a new DateBean that copies its day, month and year ints.
        this.physiologicalStartDate = new DateBean(cycle.getPhysiologicalStartDate());
        this.preset = cycle.getPreset();
    }

    public PhysiologicalCycleBean(boolean remindSwitch, boolean preset, int advanceDay, int totalCycleDay, int physiologicalCycleDay, DateBean physiologicalStartDate) {
        this.remindSwitch = remindSwitch;
        this.preset = preset;
        this.advanceDay = advanceDay;
        this.totalCycleDay = totalCycleDay;
        this.physiologicalCycleDay = physiologicalCycleDay;
        this.physiologicalStartDate = physiologicalStartDate;
    }

    /**
     * Plain year, month and day triple with no range checks, so any ints are stored as given.
     */
    public static class DateBean implements Serializable {
        public int day;
        public int month;
        public int year;

        public DateBean() {
        }

        /**
         * Arguments come in year, month, day order: (1, 2, 3) gives year 1, month 2, day 3, even
         * though the fields are assigned day first.
         */
        public DateBean(int year, int month, int day) {
            this.day = day;
            this.month = month;
            this.year = year;
        }

        public DateBean(CommonProtos.SETimeDate seTimeDate) {
            this.day = seTimeDate.getDay();
            this.month = seTimeDate.getMonth();
            this.year = seTimeDate.getYear();
        }

        @Override
        public String toString() {
            return "DateBean{" +
                    "year=" + year +
                    ", month=" + month +
                    ", day=" + day +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "PhysiologicalCycleBean{" +
                "remindSwitch=" + remindSwitch +
                ", preset=" + preset +
                ", advanceDay=" + advanceDay +
                ", totalCycleDay=" + totalCycleDay +
                ", physiologicalCycleDay=" + physiologicalCycleDay +
                ", physiologicalStartDate=" + physiologicalStartDate +
                '}';
    }

}
