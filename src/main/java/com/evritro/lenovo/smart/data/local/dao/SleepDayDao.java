/*
 * Stores one sleep summary row per user, watch and day, and builds week, month and year series
 * from those rows. Rows are written as ContentValues and read by read. Most lookups filter with
 * Rows.USER_SN on a user id and the stored serial number. The week and month series call
 * getSleepByTime once per day through Rows.lastDaysInSeconds and put an empty entry where a day
 * has no row, so they always hold 7 or 30 entries. The year series queries one month range at a
 * time and averages the days that have sleep. getLocalSleepDay lists the rows whose post is 0.
 */
package com.evritro.lenovo.smart.data.local.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evritro.lenovo.smart.data.local.WatchInfo.SleepDayInfo;
import com.evritro.lenovo.smart.data.local.WatchInfo.SleepDayInfo.SleepDay;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.OkUtils;

import java.util.List;

/**
 * Data access for the per-day sleep rows (time = start of the day in seconds) through
 * SleepDayInfo.CONTENT_URI, for the stored user and watch serial number.
 */
public class SleepDayDao {

    /**
     * Inserts the row (returning its new _id) or updates the row with sleep.id (returning that id);
     * -1 when the write fails.
     */
    public static int insertOrUpdateSleepDayInfo(Context con, SleepDay sleep, boolean bInsert) {
        // _id is left out: on insert the provider assigns it, and on update sleep.id goes into the
        // where clause through Rows.
        ContentValues values = new ContentValues();
        values.put("userId", sleep.userId);
        values.put("sn", sleep.sn);
        values.put("time", sleep.time);
        values.put("total_minutes", sleep.total_minutes);
        values.put("deep_minutes", sleep.deep_minutes);
        values.put("shallow_minutes", sleep.shallow_minutes);
        values.put("awake_times", sleep.awake_times);
        values.put("awake_minutes", sleep.awake_minutes);
        values.put("begin_time", sleep.begin_time);
        values.put("time_out", sleep.time_out);
        values.put("data", sleep.data);
        values.put("post", sleep.post);
        return Rows.insertOrUpdate(con, SleepDayInfo.CONTENT_URI, values, bInsert, sleep.id);
    }

    /**
     * Fills the gap for a day with no row: only time is set, and every other field is left as a
     * new SleepDay has it.
     */
    private static SleepDay empty(int time) {
        SleepDay sleep = new SleepDayInfo().new SleepDay();
        sleep.time = time;
        return sleep;
    }

    private static SleepDay read(Cursor cursor) {
        SleepDay sleep = new SleepDayInfo().new SleepDay();
        sleep.id = cursor.getInt(cursor.getColumnIndex("_id"));
        sleep.sn = cursor.getString(cursor.getColumnIndex("sn"));
        sleep.time = cursor.getInt(cursor.getColumnIndex("time"));
        sleep.userId = cursor.getInt(cursor.getColumnIndex("userId"));
        sleep.total_minutes = cursor.getInt(cursor.getColumnIndex("total_minutes"));
        sleep.deep_minutes = cursor.getInt(cursor.getColumnIndex("deep_minutes"));
        sleep.shallow_minutes = cursor.getInt(cursor.getColumnIndex("shallow_minutes"));
        sleep.awake_times = cursor.getInt(cursor.getColumnIndex("awake_times"));
        sleep.awake_minutes = cursor.getInt(cursor.getColumnIndex("awake_minutes"));
        sleep.begin_time = cursor.getString(cursor.getColumnIndex("begin_time"));
        sleep.time_out = cursor.getInt(cursor.getColumnIndex("time_out"));
        sleep.data = cursor.getString(cursor.getColumnIndex("data"));
        sleep.post = cursor.getInt(cursor.getColumnIndex("post"));
        return sleep;
    }

    private static List<SleepDay> query(Context con, String selection, String[] args, String order) {
        return Rows.query(con, SleepDayInfo.CONTENT_URI, SleepDayDao::read, selection, args, order);
    }

    public static List<SleepDay> getAllSleepDay(Context con, int userId) {
        // Filters on the given userId together with the stored serial number, not a serial number
        // passed in. A null order leaves the sorting to the provider.
        return query(con, Rows.USER_SN, new String[]{String.valueOf(userId), OkUtils.getPreSN()}, null);
    }

    /**
     * The _id of the user's row of that day from watch sn, or -1.
     */
    public static int getSleepDayByTime(Context con, int time, int userId, String sn) {
        // Unlike the other lookups, this one takes the serial number from the caller instead of
        // the stored one.
        SleepDay sleep = Rows.first(query(con, "userId = ? and time = ? and sn = ?",
                new String[]{String.valueOf(userId), String.valueOf(time), sn}, null));
        // Returning -1 when no row exists lets a caller choose between inserting and updating the
        // row with the returned id.
        return sleep == null ? -1 : sleep.id;
    }

    public static SleepDay getTodaySleep(Context con, int userId) {
        // Today's start is converted from milliseconds to seconds to match the time column.
        return getSleepByTime(con, userId, (int) (CalendarUtils.getTimesmorning() / 1000));
    }

    /**
     * The user's row of the day that starts at time (seconds), or null.
     */
    public static SleepDay getSleepByTime(Context con, int userId, int time) {
        return Rows.first(query(con, Rows.USER_SN + " and time = ?",
                new String[]{String.valueOf(userId), OkUtils.getPreSN(), String.valueOf(time)}, null));
    }

    /**
     * One entry per day for the last days days, oldest first; a day without a row is an empty
     * entry carrying only its time.
     */
    private static List<SleepDay> getLastDays(Context con, int days) {
        // Runs one query for each day, so the month series costs 30 queries.
        return Rows.lastDaysInSeconds(days, time -> {
            SleepDay sleep = getSleepByTime(con, OkUtils.getPreUserId(), time);
            return sleep == null ? empty(time) : sleep;
        });
    }

    public static List<SleepDay> getWeekSleep(Context con) {
        return getLastDays(con, 7);
    }

    public static List<SleepDay> getMonthSleep(Context con) {
        return getLastDays(con, 30);
    }

    /**
     * One entry per month for the last 12 months, oldest first: the month's start as time, and the
     * daily average of each sleep figure over the days that have sleep.
     */
    public static List<SleepDay> getYearSleep(Context con) {
        return Rows.lastMonths((start, end) -> {
            // The month's start in seconds becomes both the entry's time and the lower bound of
            // the query below.
            SleepDay month = empty((int) (start / 1000));
            int count = 0;
            for (SleepDay day : query(con, Rows.USER_SN + " and time between ? and ?",
                    Rows.userSn(String.valueOf(month.time), String.valueOf((int) (end / 1000))), "time ASC")) {
                // Days with a total of 0 or less are skipped, so nights without sleep do not lower
                // the averages.
                if (day.total_minutes <= 0) {
                    continue;
                }
                count++;
                month.total_minutes += day.total_minutes;
                month.deep_minutes += day.deep_minutes;
                month.shallow_minutes += day.shallow_minutes;
                month.awake_minutes += day.awake_minutes;
                month.awake_times += day.awake_times;
                month.time_out += day.time_out;
            }
            if (count > 0) {
                // Integer division truncates. Example: totals 420 and 451 give 871/2 = 435. When
                // count is 0 the sums stay as empty() left them.
                month.total_minutes /= count;
                month.deep_minutes /= count;
                month.shallow_minutes /= count;
                month.awake_minutes /= count;
                month.awake_times /= count;
                month.time_out /= count;
            }
            return month;
        });
    }

    public static List<SleepDay> getHistorySleepDay(Context con) {
        // Every row for the stored user and watch, oldest first, whether uploaded or not.
        return query(con, Rows.USER_SN, Rows.userSn(), "time ASC");
    }

    /**
     * The rows not yet uploaded (post = 0).
     */
    public static List<SleepDay> getLocalSleepDay(Context con) {
        return query(con, Rows.USER_SN + " and post = 0", Rows.userSn(), "time ASC");
    }

    /**
     * The newest row, or an empty SleepDay when there is none.
     */
    public static SleepDay getLastSleepDay(Context con) {
        // Sorting newest first and taking the first element yields the latest row whether or not
        // the limit is applied.
        SleepDay sleep = Rows.first(query(con, Rows.USER_SN, Rows.userSn(), "time DESC LIMIT 1"));
        // empty(0) carries time 0, so callers can tell "no data" apart from a real day.
        return sleep == null ? empty(0) : sleep;
    }
}
