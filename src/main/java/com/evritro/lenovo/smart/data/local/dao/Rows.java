/*
 * Holds the helpers that every DAO uses. The generic query takes a Reader that maps the cursor's
 * current row to one object, so each DAO supplies only its column mapping. Span and Day are
 * callbacks: hoursOfToday, lastDays, lastDaysInSeconds and lastMonths compute the boundaries of
 * each bucket, call back once per bucket, and collect the results oldest first. user() and
 * userSn() read the stored user and serial number through OkUtils on every call, so queries follow
 * whichever user is stored at that moment.
 */
package com.evritro.lenovo.smart.data.local.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.OkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The content-resolver plumbing that the DAOs of the watch's tables share: writing a row, reading
 * rows through a row reader, the stored user (and watch serial number) as selection arguments, and
 * the hour, day and month spans of the charts.
 */
final class Rows {

    /**
     * The stored user's rows from the stored watch, with userSn as arguments.
     */
    static final String USER_SN = "userId = ? and sn = ?";

    interface Reader<T> {
        T read(Cursor cursor);
    }

    /**
     * One entry for the span from start to end (milliseconds, both included).
     */
    interface Span<T> {
        T of(long start, long end);
    }

    /**
     * One entry for the day that starts at time (seconds).
     */
    interface Day<T> {
        T at(int time);
    }

    private Rows() {
    }

    static String user() {
        // Read fresh on each call instead of being cached, so a change of stored user takes effect
        // on the next query.
        return String.valueOf(OkUtils.getPreUserId());
    }

    /**
     * The stored user id and watch serial number, then more.
     */
    static String[] userSn(String... more) {
        // Example: userSn("100", "200") gives {user, sn, "100", "200"}, which matches USER_SN + "
        // and time between ? and ?".
        String[] args = new String[2 + more.length];
        args[0] = user();
        args[1] = OkUtils.getPreSN();
        System.arraycopy(more, 0, args, 2, more.length);
        return args;
    }

    /**
     * Inserts values (returning the new _id) or updates the row with that id (returning id); -1
     * when the write fails.
     */
    static int insertOrUpdate(Context con, Uri uri, ContentValues values, boolean bInsert, int id) {
        try {
            if (bInsert) {
                Uri row = con.getContentResolver().insert(uri, values);
                // The returned row URI ends in the new id. Its long value is narrowed to int, and
                // a segment that is not a number throws and ends up as -1.
                return row == null ? -1 : (int) Long.parseLong(row.getLastPathSegment());
            }
            // The count of updated rows is ignored, so id is returned even when no row had that
            // id.
            con.getContentResolver().update(uri, values, "_id = ?", new String[]{String.valueOf(id)});
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The rows that match, each read by reader; none when the query fails.
     */
    static <T> List<T> query(Context con, Uri uri, Reader<T> reader, String selection, String[] args, String order) {
        List<T> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = con.getContentResolver().query(uri, null, selection, args, order);
            // A null cursor from the provider leaves the list empty instead of throwing.
            while (cursor != null && cursor.moveToNext()) {
                list.add(reader.read(cursor));
            }
        } catch (Exception e) {
            // On any failure, including a reader that throws on a missing column, the rows read
            // before the failure are still returned.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on every path, whether the query succeeded or
            // failed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Whether any row was deleted.
     */
    static boolean delete(Context con, Uri uri, String selection, String[] args) {
        try {
            return con.getContentResolver().delete(uri, selection, args) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 24 entries, one for each hour of today.
     */
    static <T> List<T> hoursOfToday(Span<T> span) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Each end is the next hour's start minus one, so adjacent hours do not overlap under
            // an inclusive BETWEEN. For i = 23 the end comes from getHourToday(24).
            list.add(span.of(CalendarUtils.getHourToday(i), CalendarUtils.getHourToday(i + 1) - 1));
        }
        return list;
    }

    /**
     * One entry for each of the last days, oldest first.
     */
    static <T> List<T> lastDays(int days, Span<T> span) {
        List<T> list = new ArrayList<>();
        // This is the start of the oldest day. For days = 7 it is today's morning minus 6 ×
        // 86400000 ms (six days back), so the last span is today.
        Date date = new Date(CalendarUtils.getTimesmorning() - 86400000L * (days - 1));
        for (int i = 0; i < days; i++) {
            list.add(span.of(CalendarUtils.getDayStart(date, i), CalendarUtils.getDayEnd(date, i)));
        }
        return list;
    }

    /**
     * One entry for each of the last days, oldest first, given the day's time in seconds: today's
     * start less 24 hours for each day back.
     */
    static <T> List<T> lastDaysInSeconds(int days, Day<T> day) {
        List<T> list = new ArrayList<>();
        // Converts milliseconds to seconds to match the per-day tables, whose time column holds a
        // day start in seconds.
        int today = (int) (CalendarUtils.getTimesmorning() / 1000);
        for (int i = days - 1; i >= 0; i--) {
            // Counting i down from days − 1 puts the oldest day first. Example: days = 3 gives
            // today − 172800, today − 86400, and today.
            list.add(day.at(today - 24 * 60 * 60 * i));
        }
        return list;
    }

    /**
     * 12 entries, one for each of the last months, oldest first.
     */
    static <T> List<T> lastMonths(Span<T> span) {
        List<T> list = new ArrayList<>();
        for (int i = 11; i >= 0; i--) {
            // A fresh Calendar on each pass keeps each month computed from the current date, not
            // from the previous iteration.
            Calendar c = Calendar.getInstance();
            // Day 1 exists in every month, so moving back i months always lands in the intended
            // month, with no clamping of the day.
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, -i);
            list.add(span.of(CalendarUtils.getMonthOfYearStart(c), CalendarUtils.getMonthOfYearEnd(c)));
        }
        return list;
    }
}
