/*
 * Reads and writes sleep records through the ContentResolver at WatchInfo.SleepInfo.CONTENT_URI
 * and maps cursor rows onto WatchInfo.SleepInfo.Sleep objects. Every method is static and shares
 * no state: each builds its own selection string, opens a cursor and closes it before returning.
 * One group of methods returns raw rows filtered by user, upload flag or a time window. Another
 * group runs one query per hour, day or month and sums the minutes into one Sleep per slot for
 * charts. getHistorySleep builds on getFirstSleep and getLastSleep to span the whole stored range.
 * Exceptions are printed and swallowed, so callers get empty, partial or unfilled results rather
 * than an exception.
 */
package com.evritro.lenovo.smart.data.local.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.evritro.lenovo.smart.data.bean.ColumnarItem;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.data.local.WatchInfo.SleepInfo;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SleepDao {

    /**
     * Writes one Sleep through the provider and returns the row id, or -1 on failure. When
     * isInsert is true a new row is created and its id is read back; otherwise the row whose _id
     * equals m.id is updated. The id field itself is never put into the values, so an insert lets
     * the provider assign it.
     */
    public static int insertOrUpdateSleepInfo(Context con, WatchInfo.SleepInfo.Sleep m, boolean isInsert) {
        ContentResolver resolver = con.getContentResolver();

        ContentValues values = new ContentValues();
        values.put("sn", m.sn);
        values.put("time", m.time);
        values.put("user_id", m.user_id);
        values.put("update_time", m.update_time);

        values.put("total_minutes", m.total_minutes);
        values.put("deep_minutes", m.deep_minutes);
        values.put("shallow_minutes", m.shallow_minutes);
        values.put("awake_minutes", m.awake_minutes);
        values.put("sleep_type", m.sleep_type);
        values.put("post", m.post);

        // Stays -1 when the insert returns no Uri, or when querying that Uri yields no row.
        int retId = -1;
        if (isInsert) {
            Uri ret = null;
            try {
                ret = resolver.insert(WatchInfo.SleepInfo.CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            if (ret != null) {
                // The insert result is a Uri, not an id, so the new row is queried by that Uri to
                // read its _id column.
                Cursor cursor = resolver.query(ret, null, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        retId = cursor.getInt(cursor.getColumnIndex("_id"));
                    }
                    cursor.close();
                }
            }

        } else {
            try {
                // The row is matched by concatenating m.id into the selection. All ten columns are
                // overwritten, including post and update_time, with whatever the caller set on m.
                int ret = resolver.update(WatchInfo.SleepInfo.CONTENT_URI, values, "_id=" + m.id, null);
                // Any non-negative count, including zero rows matched, returns m.id, so the caller
                // cannot tell an updated row from a missing one by this value.
                if (ret >= 0) {
                    retId = m.id;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }

        return retId;
    }




    /**
     * Returns every stored record for the given user in provider order, with all columns filled.
     * On a query failure it returns the records read so far, possibly an empty list, never null.
     */
    public static List<SleepInfo.Sleep> getAllSleep(Context con, int userId) {
        List<SleepInfo.Sleep> list = new ArrayList<>();
        ContentResolver resolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            // No sort order is passed, so the order of the list is whatever the provider returns.
            cursor = resolver.query(SleepInfo.CONTENT_URI, null, "user_id = " + userId, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Sleep is an inner class of SleepInfo, so each row needs an outer SleepInfo
                    // instance to be created first.
                    SleepInfo.Sleep m = new WatchInfo.SleepInfo().new Sleep();
                    m.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    m.sn = cursor.getString(cursor.getColumnIndex("sn"));
                    m.time = cursor.getLong(cursor.getColumnIndex("time"));
                    m.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                    m.update_time = cursor.getLong(cursor.getColumnIndex("update_time"));

                    m.total_minutes = cursor.getInt(cursor.getColumnIndex("total_minutes"));
                    m.deep_minutes = cursor.getInt(cursor.getColumnIndex("deep_minutes"));
                    m.shallow_minutes = cursor.getInt(cursor.getColumnIndex("shallow_minutes"));
                    m.awake_minutes = cursor.getInt(cursor.getColumnIndex("awake_minutes"));
                    m.sleep_type = cursor.getInt(cursor.getColumnIndex("sleep_type"));
                    m.post = cursor.getInt(cursor.getColumnIndex("post"));
                    list.add(m);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally, so it is released even when reading a column throws
            // midway.
            if (cursor != null) cursor.close();
        }

        return list;
    }

    /**
     * 获取本地未上传的睡眠记录
     */
    public static List<SleepInfo.Sleep> getAllLocalSleep(Context con) {
        List<SleepInfo.Sleep> list = new ArrayList<>();
        ContentResolver resolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            // Selects rows whose post flag is 0 for the user id from OkUtils.getPreUserId(). This
            // is the set a caller would upload; after an upload, insertOrUpdateSleepInfo with
            // isInsert false can store the changed flag.
            cursor = resolver.query(SleepInfo.CONTENT_URI, null, "post = 0 and user_id = " + OkUtils.getPreUserId(), null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SleepInfo.Sleep m = new WatchInfo.SleepInfo().new Sleep();
                    m.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    m.sn = cursor.getString(cursor.getColumnIndex("sn"));
                    m.time = cursor.getLong(cursor.getColumnIndex("time"));
                    m.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                    m.update_time = cursor.getLong(cursor.getColumnIndex("update_time"));

                    m.total_minutes = cursor.getInt(cursor.getColumnIndex("total_minutes"));
                    m.deep_minutes = cursor.getInt(cursor.getColumnIndex("deep_minutes"));
                    m.shallow_minutes = cursor.getInt(cursor.getColumnIndex("shallow_minutes"));
                    m.awake_minutes = cursor.getInt(cursor.getColumnIndex("awake_minutes"));
                    m.sleep_type = cursor.getInt(cursor.getColumnIndex("sleep_type"));
                    m.post = cursor.getInt(cursor.getColumnIndex("post"));
                    list.add(m);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return list;
    }

    /**
     * 获取今天的睡眠记录
     */
    public static List<SleepInfo.Sleep> getAllTodaySleep(Context con) {

        List<SleepInfo.Sleep> list = new ArrayList<>();


        ContentResolver resolver = con.getContentResolver();
        Cursor cursor = null;
        try {

            // The window runs from CalendarUtils.getTimesmorning() up to the current moment. Both
            // ends are inclusive under SQL BETWEEN, so a record stamped exactly now is included.
            cursor = resolver.query(
                    SleepInfo.CONTENT_URI,
                    null,
                    "time between " + CalendarUtils.getTimesmorning() + " and " + System.currentTimeMillis() + " and user_id = " + OkUtils.getPreUserId(), null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    SleepInfo.Sleep m = new WatchInfo.SleepInfo().new Sleep();
                    m.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    m.sn = cursor.getString(cursor.getColumnIndex("sn"));
                    m.time = cursor.getLong(cursor.getColumnIndex("time"));

                    m.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                    m.update_time = cursor.getLong(cursor.getColumnIndex("update_time"));

                    m.total_minutes = cursor.getInt(cursor.getColumnIndex("total_minutes"));
                    m.deep_minutes = cursor.getInt(cursor.getColumnIndex("deep_minutes"));
                    m.shallow_minutes = cursor.getInt(cursor.getColumnIndex("shallow_minutes"));
                    m.awake_minutes = cursor.getInt(cursor.getColumnIndex("awake_minutes"));
                    m.sleep_type = cursor.getInt(cursor.getColumnIndex("sleep_type"));
                    m.post = cursor.getInt(cursor.getColumnIndex("post"));
                    list.add(m);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return list;

    }

    /**
     * 获取当前周的睡眠记录
     */
    public static List<SleepInfo.Sleep> getAllWeekSleep(Context con) {
        List<SleepInfo.Sleep> list = new ArrayList<>();
        ContentResolver resolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            // The bounds come from CalendarUtils.getTimesWeekmorning() and getTimesWeeknight().
            // Only rows of the current user whose time lies inside them, inclusive, are returned.
            cursor = resolver.query(SleepInfo.CONTENT_URI, null, "time between " + CalendarUtils.getTimesWeekmorning() + " and " + CalendarUtils.getTimesWeeknight() + " and user_id = " + OkUtils.getPreUserId(), null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SleepInfo.Sleep m = new WatchInfo.SleepInfo().new Sleep();
                    m.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    m.sn = cursor.getString(cursor.getColumnIndex("sn"));
                    m.time = cursor.getLong(cursor.getColumnIndex("time"));
                    m.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                    m.update_time = cursor.getLong(cursor.getColumnIndex("update_time"));

                    m.total_minutes = cursor.getInt(cursor.getColumnIndex("total_minutes"));
                    m.deep_minutes = cursor.getInt(cursor.getColumnIndex("deep_minutes"));
                    m.shallow_minutes = cursor.getInt(cursor.getColumnIndex("shallow_minutes"));
                    m.awake_minutes = cursor.getInt(cursor.getColumnIndex("awake_minutes"));
                    m.sleep_type = cursor.getInt(cursor.getColumnIndex("sleep_type"));
                    m.post = cursor.getInt(cursor.getColumnIndex("post"));
                    list.add(m);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return list;
    }

    /**
     * 获取当前月的睡眠记录
     */
    public static List<SleepInfo.Sleep> getAllMonthSleep(Context con) {
        List<SleepInfo.Sleep> list = new ArrayList<>();
        ContentResolver resolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            // Same as the week query but bounded by CalendarUtils.getTimesMonthmorning() and
            // getTimesMonthnight().
            cursor = resolver.query(SleepInfo.CONTENT_URI, null, "time between " + CalendarUtils.getTimesMonthmorning() + " and " + CalendarUtils.getTimesMonthnight() + " and user_id = " + OkUtils.getPreUserId(), null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    SleepInfo.Sleep m = new WatchInfo.SleepInfo().new Sleep();
                    m.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    m.sn = cursor.getString(cursor.getColumnIndex("sn"));
                    m.time = cursor.getLong(cursor.getColumnIndex("time"));
                    m.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                    m.update_time = cursor.getLong(cursor.getColumnIndex("update_time"));

                    m.total_minutes = cursor.getInt(cursor.getColumnIndex("total_minutes"));
                    m.deep_minutes = cursor.getInt(cursor.getColumnIndex("deep_minutes"));
                    m.shallow_minutes = cursor.getInt(cursor.getColumnIndex("shallow_minutes"));
                    m.awake_minutes = cursor.getInt(cursor.getColumnIndex("awake_minutes"));
                    m.sleep_type = cursor.getInt(cursor.getColumnIndex("sleep_type"));
                    m.post = cursor.getInt(cursor.getColumnIndex("post"));
                    list.add(m);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return list;
    }

    /**
     * 获取今天每小时的睡眠
     */
    public static List<SleepInfo.Sleep> getHourOfTodaySleep(Context con) {

        List<SleepInfo.Sleep> list = new ArrayList<>();


        ContentResolver resolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            // Runs 24 separate queries, one per hour slot from getHourToday(i) to getHourToday(i +
            // 1). The list is therefore ordered by hour, but it is flat: hours with no rows add
            // nothing, and hours with several rows add several entries.
            for (int i = 0; i < 24; i++) {
                cursor = resolver.query(SleepInfo.CONTENT_URI, null, "time between " + CalendarUtils.getHourToday(i) + " and " + CalendarUtils.getHourToday(i + 1) + " and user_id = " + OkUtils.getPreUserId(), null, null);
                if (null != cursor) {
                    // A new Sleep object is created for each row of that hour and filled from it.
                    // It is added to the list once per row.
                    while (cursor.moveToNext()) {
                        SleepInfo.Sleep m = new WatchInfo.SleepInfo().new Sleep();
                        // Only time and the minute and type columns are read here. id, sn,
                        // user_id, update_time and post are left as the new object holds them.
                        m.time = cursor.getLong(cursor.getColumnIndex("time"));

                        m.total_minutes = cursor.getInt(cursor.getColumnIndex("total_minutes"));
                        m.deep_minutes = cursor.getInt(cursor.getColumnIndex("deep_minutes"));
                        m.shallow_minutes = cursor.getInt(cursor.getColumnIndex("shallow_minutes"));
                        m.awake_minutes = cursor.getInt(cursor.getColumnIndex("awake_minutes"));
                        m.sleep_type = cursor.getInt(cursor.getColumnIndex("sleep_type"));
                        list.add(m);
                    }
                    // The cursor is closed and nulled within each pass, so the next query can
                    // reuse the variable. The finally block then only closes a cursor left open by
                    // an exception.
                    cursor.close();
                    cursor = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return list;

    }

    /**
     * 获取最近七天每天的总睡眠
     */
    public static List<SleepInfo.Sleep> getDayOfWeekSleep(Context con) {
        List<SleepInfo.Sleep> list = new ArrayList<>();
        ContentResolver resolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            // 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms, which fits in an int. The base date is
            // therefore exactly seven days before now.
            Date date = new Date(System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 7);
            // i runs from 1 to 7, giving seven slots. Each slot's bounds come from
            // CalendarUtils.getDayStart and getDayEnd, with offset i from the base date.
            for (int i = 1; i < 8; i++) {
                cursor = resolver.query(WatchInfo.SleepInfo.CONTENT_URI, null,

                        "time between " + CalendarUtils.getDayStart(date, i) + " and " + CalendarUtils.getDayEnd(date, i) + " and user_id = " + OkUtils.getPreUserId(), null, null);

                if (null != cursor) {
                    // One Sleep is added per slot even when the day has no rows, so the list holds
                    // seven entries whose totals may be zero. This keeps the chart's positions
                    // fixed.
                    SleepInfo.Sleep m = new WatchInfo.SleepInfo().new Sleep();

                    // Total, deep and shallow minutes are summed across every record of the day.
                    // Awake minutes and sleep_type are not aggregated here.
                    while (cursor.moveToNext()) {

                        m.total_minutes += cursor.getInt(cursor.getColumnIndex("total_minutes"));
                        m.deep_minutes += cursor.getInt(cursor.getColumnIndex("deep_minutes"));
                        m.shallow_minutes += cursor.getInt(cursor.getColumnIndex("shallow_minutes"));

                    }
                    // The slot's start time is stored as its label, so the entry can be placed on
                    // the chart even when its totals are zero.
                    m.time = CalendarUtils.getDayStart(date, i);
                    list.add(m);
                    cursor.close();
                    cursor = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return list;
    }

    /**
     * 获取最近十二个月每月的总睡眠
     */
    public static List<SleepInfo.Sleep> getMonthOfYearSleep(Context con) {
        List<SleepInfo.Sleep> list = new ArrayList<>();
        ContentResolver resolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            // Builds twelve month slots ending with the current month. Each pass starts from a
            // fresh Calendar at midnight today.
            for (int i = 1; i < 13; i++) {
                Calendar cal2 = Calendar.getInstance();
                cal2.set(Calendar.HOUR_OF_DAY, 0);
                cal2.set(Calendar.SECOND, 0);
                cal2.set(Calendar.MINUTE, 0);
                cal2.set(Calendar.MILLISECOND, 0);

                ColumnarItem item = new ColumnarItem();
                // Calendar.MONTH is zero-based. Example in March (MONTH 2): i=1 gives index 3 in
                // the previous year, which is April of last year. i=10 gives index 12 in the
                // previous year, which the default lenient Calendar rolls to January of this year.
                // i=11 takes the else branch with 13-12=1, February, and i=12 gives March of this
                // year.
                if (cal2.get(Calendar.MONTH) + i <= 12) {
                    // The day of month is forced to 1, so a date such as the 31st cannot spill
                    // into the next month when the month changes.
                    cal2.set(cal2.get(Calendar.YEAR) - 1, cal2.get(Calendar.MONTH) + i, 1);
                } else {
                    cal2.set(cal2.get(Calendar.YEAR), (cal2.get(Calendar.MONTH) + i) - 12, 1);
                }
                // The month window is computed by CalendarUtils from the adjusted calendar, and
                // start also serves as the slot's time label.
                long start = CalendarUtils.getMonthOfYearStart(cal2);
                long end = CalendarUtils.getMonthOfYearEnd(cal2);
                LogUtils.e("StepDao", "start:" + start + ",end:" + end);


                cursor = resolver.query(WatchInfo.SleepInfo.CONTENT_URI, null, "time between " + start + " and " + end + " and user_id = " + OkUtils.getPreUserId(), null, null);
                if (null != cursor) {
                    SleepInfo.Sleep m = new WatchInfo.SleepInfo().new Sleep();
                    // As in the weekly version, only total, deep and shallow minutes are summed. A
                    // month with no rows still yields an entry with zero totals.
                    while (cursor.moveToNext()) {

                        m.total_minutes += cursor.getInt(cursor.getColumnIndex("total_minutes"));
                        m.deep_minutes += cursor.getInt(cursor.getColumnIndex("deep_minutes"));
                        m.shallow_minutes += cursor.getInt(cursor.getColumnIndex("shallow_minutes"));

                    }
                    m.time = start;
                    list.add(m);
                    cursor.close();
                    cursor = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return list;
    }

    /**
     * 获取最近三十天每天的总睡眠
     */
    public static List<SleepInfo.Sleep> getDayOfMonthSleep(Context con) {
        List<SleepInfo.Sleep> list = new ArrayList<>();
        ContentResolver resolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            // 1000 * 60 * 60 * 24 is 86,400,000 as an int. Multiplying by 30L makes the rest long
            // arithmetic, so the 2,592,000,000 ms (30 days) needs no int range.
            long daylong = (System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 30L);
            Date date = new Date(daylong);
            // i runs from 1 to 30, giving thirty daily slots from the base date. Each slot gets
            // one summed Sleep even when it has no rows.
            for (int i = 1; i < 31; i++) {
                cursor = resolver.query(WatchInfo.SleepInfo.CONTENT_URI, null,
                        "time between " + CalendarUtils.getDayStart(date, i) + " and " + CalendarUtils.getDayEnd(date, i) + " and user_id = " + OkUtils.getPreUserId(), null, null);
                if (null != cursor) {
                    SleepInfo.Sleep m = new WatchInfo.SleepInfo().new Sleep();
                    while (cursor.moveToNext()) {

                        m.total_minutes += cursor.getInt(cursor.getColumnIndex("total_minutes"));
                        m.deep_minutes += cursor.getInt(cursor.getColumnIndex("deep_minutes"));
                        m.shallow_minutes += cursor.getInt(cursor.getColumnIndex("shallow_minutes"));

                    }
                    m.time = CalendarUtils.getDayStart(date, i);
                    // Only logs the slot; the value from getDayOfMonth(i + 1) is not stored in the
                    // result.
                    LogUtils.e("WatchOper", "i=" + i + ":" + m + "timeMillion=" + CalendarUtils.getDayOfMonth(i + 1));
                    list.add(m);
                    cursor.close();
                    cursor = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return list;
    }

    /**
     * 获取最后一次睡眠记录
     */
    public static SleepInfo.Sleep getLastSleep(Context con) {

        // The Sleep is created before the query and returned even when no row is found. Callers
        // therefore get an unfilled object, never null, and must test its fields.
        SleepInfo.Sleep m = new WatchInfo.SleepInfo().new Sleep();
        ContentResolver resolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            Calendar calendar = Calendar.getInstance();
            // LIMIT 1 is appended to the sort-order argument. Descending by time, the single row
            // kept is the most recent record of the current user.
            cursor = resolver.query(SleepInfo.CONTENT_URI, null, "user_id = " + OkUtils.getPreUserId(), null, "time DESC LIMIT 1");
            // With at most one row, moving to the last row reaches that row. It also covers the
            // empty result, where moveToLast returns false and nothing is read.
            if (null != cursor && cursor.moveToLast()) {
                m.id = cursor.getInt(cursor.getColumnIndex("_id"));
                m.sn = cursor.getString(cursor.getColumnIndex("sn"));
                m.time = cursor.getLong(cursor.getColumnIndex("time"));
                m.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                m.update_time = cursor.getLong(cursor.getColumnIndex("update_time"));

                m.total_minutes = cursor.getInt(cursor.getColumnIndex("total_minutes"));
                m.deep_minutes = cursor.getInt(cursor.getColumnIndex("deep_minutes"));
                m.shallow_minutes = cursor.getInt(cursor.getColumnIndex("shallow_minutes"));
                m.awake_minutes = cursor.getInt(cursor.getColumnIndex("awake_minutes"));
                m.sleep_type = cursor.getInt(cursor.getColumnIndex("sleep_type"));
                m.post = cursor.getInt(cursor.getColumnIndex("post"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return m;

    }

    /**
     * 获取最早一次睡眠
     */
    public static SleepInfo.Sleep getFirstSleep(Context con) {

        SleepInfo.Sleep m = new WatchInfo.SleepInfo().new Sleep();
        ContentResolver resolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            Calendar calendar = Calendar.getInstance();
            // Mirrors getLastSleep but sorts ascending, so the one row kept is the oldest record
            // of the current user.
            cursor = resolver.query(SleepInfo.CONTENT_URI, null, "user_id = " + OkUtils.getPreUserId(), null, "time ASC LIMIT 1");
            if (null != cursor && cursor.moveToLast()) {
                m.id = cursor.getInt(cursor.getColumnIndex("_id"));
                m.sn = cursor.getString(cursor.getColumnIndex("sn"));
                m.time = cursor.getLong(cursor.getColumnIndex("time"));
                m.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                m.update_time = cursor.getLong(cursor.getColumnIndex("update_time"));

                m.total_minutes = cursor.getInt(cursor.getColumnIndex("total_minutes"));
                m.deep_minutes = cursor.getInt(cursor.getColumnIndex("deep_minutes"));
                m.shallow_minutes = cursor.getInt(cursor.getColumnIndex("shallow_minutes"));
                m.awake_minutes = cursor.getInt(cursor.getColumnIndex("awake_minutes"));
                m.sleep_type = cursor.getInt(cursor.getColumnIndex("sleep_type"));
                m.post = cursor.getInt(cursor.getColumnIndex("post"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return m;

    }

    /**
     * 获取历史每天的睡眠汇总，最新的在前
     */
    public static List<SleepInfo.Sleep> getHistorySleep(Context con) {
        List<SleepInfo.Sleep> list = new ArrayList<>();
        // The oldest and newest records fix the range of days to scan. Each call runs its own
        // query before the daily loop starts.
        SleepInfo.Sleep sleepFirst = getFirstSleep(con);
        SleepInfo.Sleep sleepLast = getLastSleep(con);

        ContentResolver resolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            Date dateLast = new Date(sleepLast.time);
            Date dateFirst = new Date(sleepFirst.time);

            LogUtils.e("SleepDao", "dateFirst=" + dateFirst + "dateLast=" + dateLast);
            // The loop runs inclusively from day 0 to CalendarUtils.differentDays(first, last).
            // Example: if the two records are three days apart, it makes four daily queries
            // starting from the first record's date.
            for (int i = 0; i <= CalendarUtils.differentDays(dateFirst, dateLast); i++) {
                cursor = resolver.query(WatchInfo.SleepInfo.CONTENT_URI, null,
                        "time between " + CalendarUtils.getDayStart(dateFirst, i) + " and " + CalendarUtils.getDayEnd(dateFirst, i) + " and user_id = " + OkUtils.getPreUserId(), null, null);
                String s = CalendarUtils.getDayStart(dateFirst, i) + "," + CalendarUtils.getDayEnd(dateFirst, i);
                LogUtils.e("SleepDao", s);
                if (null != cursor) {
                    SleepInfo.Sleep m = new WatchInfo.SleepInfo().new Sleep();
                    // The sums are kept in locals and copied onto m only when the day has sleep.
                    // Unlike the weekly and monthly methods, this one also sums awake minutes.
                    int totalMonutes = 0, deepMonutes = 0, shallowMonutes = 0, awakeMonutes = 0;
                    while (cursor.moveToNext()) {
                        totalMonutes += cursor.getInt(cursor.getColumnIndex("total_minutes"));
                        deepMonutes += cursor.getInt(cursor.getColumnIndex("deep_minutes"));
                        shallowMonutes += cursor.getInt(cursor.getColumnIndex("shallow_minutes"));
                        awakeMonutes += cursor.getInt(cursor.getColumnIndex("awake_minutes"));
                    }
                    // Days whose total is 0 are left out, so the list has gaps for days without
                    // sleep rather than zero entries.
                    if (totalMonutes != 0) {
                        m.total_minutes = totalMonutes;
                        m.deep_minutes = deepMonutes;
                        m.shallow_minutes = shallowMonutes;
                        m.awake_minutes = awakeMonutes;
                        // The sn field carries the day's date text from DateUtils.getDateYYMMdd
                        // for display, not a device serial. id and time stay unset on these
                        // summary objects.
                        m.sn = DateUtils.getDateYYMMdd(CalendarUtils.getDayStart(dateFirst, i));
                        list.add(m);
                    }
                    cursor.close();
                    cursor = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        // Days are collected oldest first, so reversing the list puts the newest day at index 0.
        Collections.reverse(list);
        return list;
    }

}
