/*
 * Computes local-time bounds as epoch milliseconds: midnight of today, of this week's Monday, of a
 * month or of any offset day, and the last millisecond of each range. Almost every method first
 * clears the time of day with the shared dayStart helper and then moves by days or months, so
 * starts always land on 00:00. The sleep helpers turn "HH:mm" text into seconds of today. They
 * move afternoon times back a day so that a night crossing midnight compares in order.
 */
package com.evritro.lenovo.smart.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bounds of days, weeks, months and hours in local time, in milliseconds unless said otherwise.
 * A range's night is the last millisecond of the range.
 */
public class CalendarUtils {

    /**
     * Zeroes the time fields in place and returns the same calendar so the caller can chain the
     * next move; it mutates its argument.
     */
    private static Calendar dayStart(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Today at 00:00.
     */
    public static long getTimesmorning() {
        return dayStart(Calendar.getInstance()).getTimeInMillis();
    }

    /**
     * Today at the given hour; 24 is the start of tomorrow.
     */
    public static long getHourToday(int hour) {
        // Adds a fixed 3600000 ms per hour to midnight; for example, hour 8 gives midnight plus
        // 28800000.
        return getTimesmorning() + hour * 3600000L;
    }

    /**
     * Monday of this week at 00:00.
     */
    public static long getTimesWeekmorning() {
        Calendar c = dayStart(Calendar.getInstance());
        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so this counts the days back to
        // Monday: Monday 2 gives 0, Saturday 7 gives 12 % 7 = 5, and Sunday 1 gives 6.
        int offset = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -offset);
        return c.getTimeInMillis();
    }

    public static long getTimesWeeknight() {
        // Seven fixed days after Monday's midnight, less 1 ms, is Sunday 23:59:59.999.
        return getTimesWeekmorning() + 7 * 86400000L - 1;
    }

    /**
     * The first day of this month at 00:00.
     */
    public static long getTimesMonthmorning() {
        return getMonthOfYearStart(Calendar.getInstance());
    }

    public static long getTimesMonthnight() {
        return getMonthOfYearEnd(Calendar.getInstance());
    }

    /**
     * The first day of the calendar's month at 00:00.
     */
    public static long getMonthOfYearStart(Calendar calendar) {
        // Works on a clone so the caller's calendar is left unchanged.
        Calendar c = dayStart((Calendar) calendar.clone());
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    public static long getMonthOfYearEnd(Calendar calendar) {
        Calendar c = dayStart((Calendar) calendar.clone());
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Adding one month to the first also carries the last month of a year into the first month
        // of the next year; the minus 1 ms then lands on the last millisecond of the calendar's
        // own month.
        c.add(Calendar.MONTH, 1);
        return c.getTimeInMillis() - 1;
    }

    /**
     * The day dayOffset days after date, at 00:00.
     */
    public static long getDayStart(Date date, int dayOffset) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The time is cleared before adding, so a negative offset walks back whole days and month
        // ends roll over: 18:40 on the 15th with offset -1 gives 00:00 on the 14th.
        dayStart(c).add(Calendar.DAY_OF_MONTH, dayOffset);
        return c.getTimeInMillis();
    }

    public static long getDayEnd(Date date, int dayOffset) {
        // The start of the following day minus 1 ms, so offset 0 ends the date's own day at
        // 23:59:59.999.
        return getDayStart(date, dayOffset + 1) - 1;
    }

    /**
     * The given day of this month at 00:00.
     */
    public static long getDayOfMonth(int day) {
        Calendar c = dayStart(Calendar.getInstance());
        // Calendar.getInstance is lenient, so a day past the month's end rolls into the next
        // month, and 0 gives the previous month's last day.
        c.set(Calendar.DAY_OF_MONTH, day);
        return c.getTimeInMillis();
    }

    /**
     * How many calendar days lie between the two dates (0 for the same day).
     */
    public static int differentDays(Date date1, Date date2) {
        long start = getDayStart(date1, 0);
        long end = getDayStart(date2, 0);
        // Both ends are day starts, and rounding absorbs days of 23 or 25 hours; the 1st to the
        // 3rd gives 2, and an earlier date2 gives a negative count.
        return (int) Math.round((end - start) / 86400000.0);
    }

    /**
     * Today at hour:minute, in seconds.
     */
    public static int getMoonTime(int hour, int minute) {
        // Divides milliseconds by 1000 before narrowing to int, so the result is seconds since the
        // epoch.
        return (int) ((getTimesmorning() + hour * 3600000L + minute * 60000L) / 1000);
    }

    /**
     * Today at hour:minute.
     */
    public static long getTimeByHourAndMinute(int hour, int minute) {
        return getTimesmorning() + hour * 3600000L + minute * 60000L;
    }

    /**
     * Today as "yyyyMMdd".
     */
    public static String getCalendar() {
        return getCalendar(0);
    }

    /**
     * The day dayOffset days from today as "yyyyMMdd".
     */
    public static String getCalendar(int dayOffset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        // Locale.US keeps the digits ASCII whatever the phone's language; on the 31st of a 31-day
        // month, offset 1 gives the 1st of the next month.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime());
    }

    /**
     * An "HH:mm" time of a night's sleep in seconds: from noon on it is yesterday's, before noon
     * today's, so the times of one night run in order across midnight.
     */
    public static long getTimeByMMDD(String time) {
        // Text without ":" makes indexOf return -1 and substring throw, so the input must be hour,
        // colon, minutes.
        int hour = Integer.parseInt(time.substring(0, time.indexOf(":")));
        int minute = Integer.parseInt(time.substring(time.indexOf(":") + 1));
        // For example, "23:30" gives yesterday at 23:30 and "06:15" gives today at 06:15, so the
        // earlier time of the night has the smaller value.
        return hour < 12 ? getMoonTime(hour, minute) : getMoonTime(hour, minute) - 24 * 3600L;
    }

    /**
     * Whether the planned time ("HH:mm") lies between start and end ("HH:mm", both included). When
     * the end is before noon, afternoon start and plan times count as the day before, so the range
     * can cross midnight. An empty start or end gives false. (The same rule as SleepPresenter's.)
     */
    public static boolean calculationTimes(String startTime, String endTime, String timeData) {
        if (startTime.length() == 0 || endTime.length() == 0) {
            return false;
        }
        int hour1 = Integer.parseInt(endTime.substring(0, endTime.indexOf(":")));
        int minute1 = Integer.parseInt(endTime.substring(endTime.indexOf(":") + 1));
        int hour2 = Integer.parseInt(startTime.substring(0, startTime.indexOf(":")));
        int minute2 = Integer.parseInt(startTime.substring(startTime.indexOf(":") + 1));
        int planHour = Integer.parseInt(timeData.substring(0, timeData.indexOf(":")));
        int planMinute = Integer.parseInt(timeData.substring(timeData.indexOf(":") + 1));

        int endTemp = getMoonTime(hour1, minute1);
        int startTemp = getMoonTime(hour2, minute2);
        int planTemp = getMoonTime(planHour, planMinute);
        // Trace with start "22:00", end "07:00" and plan "23:30": the end hour 7 is before noon,
        // so start and plan move back a day, and yesterday 22:00 ≤ yesterday 23:30 ≤ today 07:00
        // gives true. A plan of "12:30" becomes yesterday 12:30, which is before the start, so
        // false.
        if (hour1 < 12) {
            if (hour2 >= 12) {
                startTemp -= 24 * 3600;
            }
            if (planHour >= 12) {
                planTemp -= 24 * 3600;
            }
        }
        return planTemp >= startTemp && planTemp <= endTemp;
    }
}
