/*
 * Turns a date into epoch-second boundaries in the default time zone, each on a clone so the
 * caller's Date is unchanged. The boundaries are 23:59:59 and 00:00:00 of the same day, and
 * 16:00:00 of that day or the day before.
 */
package com.obteto.analysis.step.utils;

import java.util.Date;

public class SportTimeUtils {

    public static long getSleepToTime(Date date){
        Date time=(Date) date.clone();
        time.setHours(23);
        time.setMinutes(59);
        time.setSeconds(59);
        //时间戳精确到秒，所以最后转化的时候除以1000
        return time.getTime()/1000;
    }

    public static long getSleepFourTime(Date date){
        Date time=(Date) date.clone();
        // Sets the day to itself, so only the time fields below change.
        time.setDate(time.getDate());
        time.setHours(16);
        time.setMinutes(0);
        time.setSeconds(0);
        //时间戳精确到秒，所以最后转化的时候除以1000
        return time.getTime()/1000;
    }

    public static long getSleepFromTime(Date date){
        Date time=(Date) date.clone();
        // Date is lenient, so on the 1st of a month day 0 rolls back to the previous month's last
        // day, e.g. 1 March becomes the last day of February.
        time.setDate(time.getDate()-1);
        time.setHours(16);
        time.setMinutes(0);
        time.setSeconds(0);
        return time.getTime()/1000;
    }

    public static long getStepToTime(Date date){
        Date time=(Date)date.clone();
        time.setHours(23);
        time.setMinutes(59);
        time.setSeconds(59);
        //时间戳精确到秒，所以最后转化的时候除以1000
        return time.getTime()/1000;
    }

    public static long getStepFromTime(Date date){
        Date time=(Date)date.clone();
        time.setHours(0);
        time.setMinutes(0);
        time.setSeconds(0);
        return time.getTime()/1000;
    }
}
