/*
 * Each method turns a second timestamp into milliseconds for Calendar, moves it to a bound, and
 * divides back to seconds. Calendar.getInstance uses the device's default time zone, so the
 * results change with it.
 */
package com.obteto.core.util;

import java.util.Calendar;

/**
 * Day and month bounds in the local time zone; every value is in seconds.
 */
public class TimeUtils {

    public static long getTimeZeroOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        toDayStart(calendar);
        // Any second within a local day maps to that day's 00:00:00.
        return calendar.getTimeInMillis() / 1000;
    }

    public static long getMonthZeroTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        // The day is set to the 1st before the time fields are cleared, which gives the month's
        // first midnight.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        toDayStart(calendar);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Start of the month; month is 0-based and may run out of 0..11 (-1 is December of the year
     * before).
     */
    public static long getMonthZeroTime(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, so after set only year, month and day remain and the time is
        // 00:00:00.000. add then normalises an out-of-range month: year Y with month 12 gives
        // January of Y+1.
        calendar.clear();
        calendar.set(year, 0, 1);
        calendar.add(Calendar.MONTH, month);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Last second of the month that holds the time.
     */
    public static long getMonthLastTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getMonthZeroTime(time) * 1000);
        calendar.add(Calendar.MONTH, 1);
        // Adding one month to the first midnight gives the next month's first second, and
        // subtracting 1 gives this month's last second whatever its length. For example, a 30-day
        // month without a clock change ends 30 × 86400 − 1 seconds after its start.
        return calendar.getTimeInMillis() / 1000 - 1;
    }

    private static void toDayStart(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
