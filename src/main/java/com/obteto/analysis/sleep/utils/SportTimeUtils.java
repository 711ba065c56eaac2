/*
 * Computes report window bounds as epoch seconds from a Date: 16:00:00 of that day or of the day
 * before, and 00:00:00 or 23:59:59 of that day. Each method clones its input and uses the
 * deprecated Date setters, which work in the default time zone.
 */
package com.obteto.analysis.sleep.utils;

import java.util.Date;

public class SportTimeUtils {

    /*************************************** 此处为今日报告的起始时间 *************************************************/

    /**
     * 今日报告的结束时间，为当天的16:00:00
     */
    public static long getSleepToTime(Date date) {
        // Cloning leaves the caller's Date unchanged; milliseconds are not reset, but dividing by
        // 1000 drops them.
        Date sToday = (Date) date.clone();
        sToday.setDate(sToday.getDate());
        sToday.setHours(16);
        sToday.setMinutes(0);
        sToday.setSeconds(0);
        return sToday.getTime() / 1000;
    }

    /*************************************** 此处为今日报告的起始时间 *************************************************/

    /*************************************** 此处为睡眠报告的起始时间 *************************************************/

    /**
     * 睡眠报告的起始时间，为前一天的16:00:00
     */
    public static long getSleepFromTime(Date date) {
        Date yToday = (Date) date.clone();
        // Date normalizes day 0, so on the first of a month this rolls back to the previous
        // month's last day; with getSleepToTime it bounds a window from 16:00 the day before to
        // 16:00.
        yToday.setDate(yToday.getDate() - 1);
        yToday.setHours(16);
        yToday.setMinutes(0);
        yToday.setSeconds(0);
        return yToday.getTime() / 1000;
    }
    /*************************************** 此处为睡眠报告的起始时间 *************************************************/

    /*************************************** 此处为历史报告的起始时间 *************************************************/

    /**
     * 历史响应结束日期，为当天的23:59:59
     */
    public static long getStepToTime(Date date) {
        Date yToday = (Date) date.clone();
        yToday.setHours(23);
        yToday.setMinutes(59);
        yToday.setSeconds(59);
        return yToday.getTime() / 1000;
    }

    /**
     * 历史响应起始日期，为传过来时间的最开始时间（凌晨00:00:00）
     */
    public static long getStepFromTime(Date date) {
        Date htDate = (Date) date.clone();
        htDate.setHours(0);
        htDate.setMinutes(0);
        htDate.setSeconds(0);
        // Paired with getStepToTime this covers the whole local day, 86399 seconds apart on a
        // normal day.
        return htDate.getTime() / 1000;
    }

    /*************************************** 此处为历史报告的起始时间 *************************************************/

}
