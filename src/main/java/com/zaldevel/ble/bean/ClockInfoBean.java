/*
 * Models an alarm clock sent from the watch: an id plus a DataBean holding time, enable flag,
 * name, label and repeat days. The repeat days are kept twice, as the weekDays bitmask and as
 * seven day flags. analysisWeekDays turns the mask into flags. The seven-flag constructor and
 * calculateWeekDays turn the flags back into the mask, so after editing a day flag, call
 * calculateWeekDays before reading weekDays.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import com.zaldevel.ble.utils.BleUtils;

import java.io.Serializable;

/**
 * <p>
 * 闹钟实体类
 * 服务端到客户端
 * </p >
 */
@SuppressWarnings("all")
public class ClockInfoBean implements Serializable {

    /**
     * id is -1 only for beans built with the no-argument constructor; the other two constructors
     * overwrite it.
     */
    public int id = -1;
    public DataBean data;

    public ClockInfoBean() {
    }

    public ClockInfoBean(int id, DataBean data) {
        this.id = id;
        this.data = data;
    }

    /**
     * The nested DataBean is built from the message's data field, and building it decodes the day
     * mask.
     */
    public ClockInfoBean(SettingMenuProtos.SEClockInfo result) {
        id = result.getId();
        data = new DataBean(result.getData());
    }

    @Override
    public String toString() {
        return "ClockInfoBean{" + "\n" +
                "id=" + id + "," + "\n" +
                "data=" + data + "\n" +
                '}';
    }

    /**
     * 闹钟详细信息
     */
    public static class DataBean implements Serializable {

        /*     闹钟时分信息        */
        public SettingTimeBean time;

        /*     每周那几天定时         */
        public int weekDays;

        public boolean isEnable;

        public String clockName;

        /*     闹钟标签      */
        public int clockLabel;

        public boolean isMonday;
        public boolean isTuesday;
        public boolean isWednesday;
        public boolean isThursday;
        public boolean isFriday;
        public boolean isSaturday;
        public boolean isSunday;

        public DataBean() {
        }

        public DataBean(SettingMenuProtos.SEClockInfo.SEData result) {
            time = new SettingTimeBean(result.getTime());
            // This stores the mask and fills all seven day flags from it, so the two forms agree
            // on arrival.
            analysisWeekDays(result.getWeekDays());//分析每天的星期
            isEnable = result.getEnable();
            clockName = result.getClockName();
            // The label is kept as the enum's numeric value from getNumber, not as the enum
            // itself.
            clockLabel = result.getClockLabel().getNumber();
        }

        /**
         * This constructor never sets clockLabel, so it stays 0.
         */
        public DataBean(SettingTimeBean time, boolean isMonday, boolean isTuesday, boolean isWednesday, boolean isThursday, boolean isFriday, boolean isSaturday, boolean isSunday, boolean isEnable, String clockName) {
            this.time = time;
            this.isMonday = isMonday;
            this.isTuesday = isTuesday;
            this.isWednesday = isWednesday;
            this.isThursday = isThursday;
            this.isFriday = isFriday;
            this.isSaturday = isSaturday;
            this.isSunday = isSunday;
            this.isEnable = isEnable;
            this.clockName = clockName;
            // The flags are passed as false, then Sunday down to Monday. analysisWeekDays reads
            // Monday at bit 0 and Sunday at bit 6, so changing this argument order breaks the
            // round trip between mask and flags.
            this.weekDays = BleUtils.getBinaryValue(false, isSunday, isSaturday, isFriday, isThursday, isWednesday, isTuesday, isMonday);
        }

        /**
         * 分析星期，是否需要执行定时
         */
        public void analysisWeekDays(int weekDays) {
            this.weekDays = weekDays;
            // Example: weekDays 5 (binary 101) sets isMonday and isWednesday and clears the rest;
            // bits above 6 are stored in weekDays but not read.
            isMonday = BleUtils.getBinaryBit(this.weekDays, 0);
            isTuesday = BleUtils.getBinaryBit(this.weekDays, 1);
            isWednesday = BleUtils.getBinaryBit(this.weekDays, 2);
            isThursday = BleUtils.getBinaryBit(this.weekDays, 3);
            isFriday = BleUtils.getBinaryBit(this.weekDays, 4);
            isSaturday = BleUtils.getBinaryBit(this.weekDays, 5);
            isSunday = BleUtils.getBinaryBit(this.weekDays, 6);
        }

        /**
         * 根据每天的星期换算星期
         */
        public void calculateWeekDays() {
            // weekDays does not follow the day flags by itself, so call this after changing any of
            // them.
            weekDays = BleUtils.getBinaryValue(false, isSunday, isSaturday, isFriday, isThursday, isWednesday, isTuesday, isMonday);
        }

        @Override
        public String toString() {
            return "DataBean{" + "\n" +
                    "time=" + time + "," + "\n" +
                    "weekDays=" + weekDays + "," + "\n" +
                    "isEnable=" + isEnable + "," + "\n" +
                    "clockName='" + clockName + '\'' + "," + "\n" +
                    "isMonday=" + isMonday + "," + "\n" +
                    "isTuesday=" + isTuesday + "," + "\n" +
                    "isWednesday=" + isWednesday + "," + "\n" +
                    "isThursday=" + isThursday + "," + "\n" +
                    "isFriday=" + isFriday + "," + "\n" +
                    "isSaturday=" + isSaturday + "," + "\n" +
                    "isSunday=" + isSunday +
                    '}';
        }
    }
}
