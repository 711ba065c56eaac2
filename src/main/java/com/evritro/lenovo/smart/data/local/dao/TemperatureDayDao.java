/*
 * Stores one body-temperature summary row per user, watch and day, and builds week, month and year
 * series from those rows. Writes and reads go through Rows with ContentValues and read, and
 * lookups filter with Rows.USER_SN. The week and month series call getTemperatureByTime once per
 * day and put an empty entry where a row is missing, so they always hold 7 or 30 entries. The year
 * series queries one month at a time. It keeps the highest daily maximum and the lowest positive
 * daily minimum, and averages the daily averages. getLocalTemperatureDay lists the rows whose post
 * is 0.
 */
package com.evritro.lenovo.smart.data.local.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evritro.lenovo.smart.data.local.WatchInfo.TemperatureDayInfo;
import com.evritro.lenovo.smart.data.local.WatchInfo.TemperatureDayInfo.TemperatureDay;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.OkUtils;

import java.util.List;

/**
 * Data access for the per-day body temperature rows (time = start of the day in seconds) through
 * TemperatureDayInfo.CONTENT_URI, for the stored user and watch serial number.
 */
public class TemperatureDayDao {

    /**
     * Inserts the row (returning its new _id) or updates the row with temperature.id (returning
     * that id); -1 when the write fails.
     */
    public static int insertOrUpdateTemperatureDayInfo(Context con, TemperatureDay temperature, boolean bInsert) {
        // _id is left out so the provider assigns it on insert; on update temperature.id is used
        // in the where clause through Rows.
        ContentValues values = new ContentValues();
        values.put("userId", temperature.userId);
        values.put("sn", temperature.sn);
        values.put("time", temperature.time);
        values.put("temperatureSleepMax", temperature.temperatureSleepMax);
        values.put("temperatureSleepMin", temperature.temperatureSleepMin);
        values.put("temperatureSleepAvg", temperature.temperatureSleepAvg);
        values.put("temperatureDayMax", temperature.temperatureDayMax);
        values.put("temperatureDayMin", temperature.temperatureDayMin);
        values.put("temperatureDayAvg", temperature.temperatureDayAvg);
        values.put("recentTemperature", temperature.recentTemperature);
        values.put("data", temperature.data);
        values.put("post", temperature.post);
        return Rows.insertOrUpdate(con, TemperatureDayInfo.CONTENT_URI, values, bInsert, temperature.id);
    }

    /**
     * A placeholder for a day with no row: only time is set, and every other field is left as a
     * new TemperatureDay has it.
     */
    private static TemperatureDay empty(int time) {
        TemperatureDay temperature = new TemperatureDayInfo().new TemperatureDay();
        temperature.time = time;
        return temperature;
    }

    /**
     * Temperature columns are read as floats, while time and post are ints.
     */
    private static TemperatureDay read(Cursor cursor) {
        TemperatureDay temperature = new TemperatureDayInfo().new TemperatureDay();
        temperature.id = cursor.getInt(cursor.getColumnIndex("_id"));
        temperature.sn = cursor.getString(cursor.getColumnIndex("sn"));
        temperature.time = cursor.getInt(cursor.getColumnIndex("time"));
        temperature.userId = cursor.getInt(cursor.getColumnIndex("userId"));
        temperature.temperatureSleepMax = cursor.getFloat(cursor.getColumnIndex("temperatureSleepMax"));
        temperature.temperatureSleepMin = cursor.getFloat(cursor.getColumnIndex("temperatureSleepMin"));
        temperature.temperatureSleepAvg = cursor.getFloat(cursor.getColumnIndex("temperatureSleepAvg"));
        temperature.temperatureDayMax = cursor.getFloat(cursor.getColumnIndex("temperatureDayMax"));
        temperature.temperatureDayMin = cursor.getFloat(cursor.getColumnIndex("temperatureDayMin"));
        temperature.temperatureDayAvg = cursor.getFloat(cursor.getColumnIndex("temperatureDayAvg"));
        temperature.recentTemperature = cursor.getFloat(cursor.getColumnIndex("recentTemperature"));
        temperature.data = cursor.getString(cursor.getColumnIndex("data"));
        temperature.post = cursor.getInt(cursor.getColumnIndex("post"));
        return temperature;
    }

    private static List<TemperatureDay> query(Context con, String selection, String[] args, String order) {
        return Rows.query(con, TemperatureDayInfo.CONTENT_URI, TemperatureDayDao::read, selection, args, order);
    }

    public static List<TemperatureDay> getAllTemperatureDay(Context con, int userId) {
        // Filters on the given userId together with the stored serial number. A null order leaves
        // the sorting to the provider.
        return query(con, Rows.USER_SN, new String[]{String.valueOf(userId), OkUtils.getPreSN()}, null);
    }

    /**
     * The _id of the user's row of that day from watch sn, or -1.
     */
    public static int getTemperatureDayByTime(Context con, int time, int userId, String sn) {
        // The serial number comes from the caller here, so a row can be found for a watch other
        // than the stored one.
        TemperatureDay temperature = Rows.first(query(con, "userId = ? and time = ? and sn = ?",
                new String[]{String.valueOf(userId), String.valueOf(time), sn}, null));
        // -1 when no row exists, which lets a caller choose between inserting and updating the row
        // with the returned id.
        return temperature == null ? -1 : temperature.id;
    }

    public static TemperatureDay getTodayTemperature(Context con, int userId) {
        // Today's start is converted from milliseconds to seconds to match the time column.
        return getTemperatureByTime(con, userId, (int) (CalendarUtils.getTimesmorning() / 1000));
    }

    /**
     * The user's row of the day that starts at time (seconds), or null.
     */
    private static TemperatureDay getTemperatureByTime(Context con, int userId, int time) {
        // If several rows share user, watch and day, the first one the provider returns is used.
        return Rows.first(query(con, Rows.USER_SN + " and time = ?",
                new String[]{String.valueOf(userId), OkUtils.getPreSN(), String.valueOf(time)}, null));
    }

    /**
     * One entry per day for the last days days, oldest first; a day without a row is an empty
     * entry carrying only its time.
     */
    private static List<TemperatureDay> getLastDays(Context con, int days) {
        // One query for each day, so the month series costs 30 queries.
        return Rows.lastDaysInSeconds(days, time -> {
            TemperatureDay temperature = getTemperatureByTime(con, OkUtils.getPreUserId(), time);
            return temperature == null ? empty(time) : temperature;
        });
    }

    public static List<TemperatureDay> getWeekTemperature(Context con) {
        return getLastDays(con, 7);
    }

    public static List<TemperatureDay> getMonthTemperature(Context con) {
        return getLastDays(con, 30);
    }

    /**
     * One entry per month for the last 12 months, oldest first: the month's start as time, the
     * highest and lowest daily value and the average of the daily averages (days without one are
     * left out).
     */
    public static List<TemperatureDay> getYearTemperature(Context con) {
        return Rows.lastMonths((start, end) -> {
            // The month starts as an empty entry, and the comparisons below treat its values of 0
            // as not yet set.
            TemperatureDay month = empty((int) (start / 1000));
            int count = 0;
            float sum = 0;
            for (TemperatureDay day : query(con, Rows.USER_SN + " and time between ? and ?",
                    Rows.userSn(String.valueOf(month.time), String.valueOf((int) (end / 1000))), "time ASC")) {
                // Days without a positive daily average are skipped completely, so their maximum
                // and minimum are ignored too.
                if (day.temperatureDayAvg <= 0) {
                    continue;
                }
                count++;
                sum += day.temperatureDayAvg;
                // Keeps the highest daily maximum among the counted days.
                if (day.temperatureDayMax > month.temperatureDayMax) {
                    month.temperatureDayMax = day.temperatureDayMax;
                }
                // While the month minimum is still 0, any day's minimum is taken; after that, only
                // a lower positive value replaces it. Example: minimums 36.1, 0 and 35.9 end as
                // 35.9.
                if (month.temperatureDayMin == 0 || (day.temperatureDayMin > 0 && day.temperatureDayMin < month.temperatureDayMin)) {
                    month.temperatureDayMin = day.temperatureDayMin;
                }
            }
            if (count > 0) {
                // A float average of the daily averages. Example: 36.5 and 36.8 give 36.65. The
                // sleep figures and recentTemperature of the month entry are not filled.
                month.temperatureDayAvg = sum / count;
            }
            return month;
        });
    }

    public static List<TemperatureDay> getHistoryTemperatureDay(Context con) {
        // Every row for the stored user and watch, oldest first, whether uploaded or not.
        return query(con, Rows.USER_SN, Rows.userSn(), "time ASC");
    }

    /**
     * The rows not yet uploaded (post = 0).
     */
    public static List<TemperatureDay> getLocalTemperatureDay(Context con) {
        // Oldest first, so rows that are not yet uploaded come out in day order.
        return query(con, Rows.USER_SN + " and post = 0", Rows.userSn(), "time ASC");
    }

    /**
     * The newest row, or an empty TemperatureDay when there is none.
     */
    public static TemperatureDay getLastTemperatureDay(Context con) {
        // Sorting newest first and taking the first element yields the latest row whether or not
        // the limit is applied.
        TemperatureDay temperature = Rows.first(query(con, Rows.USER_SN, Rows.userSn(), "time DESC LIMIT 1"));
        // empty(0) carries time 0, so callers can tell "no data" apart from a real day.
        return temperature == null ? empty(0) : temperature;
    }
}
