/*
 * Formats epoch-millisecond times with fixed patterns and parses a few fixed text patterns back to
 * times. Each call builds its own SimpleDateFormat in Locale.US, and every parse goes through one
 * helper that turns any failure into 0.
 */
package com.evritro.lenovo.smart.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times (milliseconds) as text, and dates as text back to times.
 */
public class DateUtils {

    private static String format(String pattern, long time) {
        // Builds a new formatter for each call, since SimpleDateFormat keeps mutable state and a
        // shared instance could not be used from several threads; Locale.US keeps the digits
        // ASCII.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    private static long parse(String pattern, String text) {
        try {
            // Null text makes parse throw NullPointerException and bad text throws ParseException;
            // both are caught and 0 is returned, which callers cannot tell apart from the epoch
            // itself.
            return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getDateYYMMdd(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String getYYMMDD(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String getDateYYMd2(long time) {
        return format("yyyy/M/d", time);
    }

    public static String getDateYYMM(long time) {
        return format("MM/dd", time);
    }

    public static String getDateyyMM(long time) {
        return format("yyyy/MM", time);
    }

    public static String getDateDay(long time) {
        return format("dd", time);
    }

    public static String getDateMonth(long time) {
        return format("MM", time);
    }

    public static String getDateHour(long time) {
        return format("HH", time);
    }

    public static String getYear(long time) {
        return format("yyyy", time);
    }

    public static String getDateToString(long time) {
        return format("HH:mm", time);
    }

    public static String getHeartAllDate(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    public static String getSportDate(long time) {
        return format("MM-dd HH:mm", time);
    }

    /**
     * Seconds as "HH:mm:ss".
     */
    public static String formatSecond(long seconds) {
        // For example, 3725 s gives "01:02:05"; hours do not wrap at 24, so 90000 s gives
        // "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * A day such as "1970-1-1" as its start in seconds.
     */
    public static int getStringToDate(String date) {
        // The millisecond result is divided by 1000 before narrowing to int; a failed parse gives
        // 0.
        return (int) (parse("yyyy-MM-dd", date) / 1000);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" in milliseconds.
     */
    public static long getStringToDateAll(String date) {
        return parse("yyyy-MM-dd HH:mm:ss", date);
    }

    /**
     * A watch workout start "yyyyMMddHHmmss" in milliseconds.
     */
    public static long getStringToMoreSportTime(String date) {
        return parse("yyyyMMddHHmmss", date);
    }
}
