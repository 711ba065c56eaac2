/*
 * Reads and writes step records through the ContentResolver at WatchInfo.StepInfo.CONTENT_URI,
 * copying each row's columns into WatchInfo.StepInfo.Step objects or summing them into
 * ColumnarItem buckets. Every method is static and keeps no state between calls. Each method opens
 * its own cursors and closes them before returning. Reads other than getAllStep select rows by the
 * user id from OkUtils.getPreUserId(), and the bucket methods run one query per hour, day or month
 * with numeric bounds joined into the selection string. Errors are printed and swallowed, so lists
 * come back partial or empty and writes return -1. getHistoryStep calls getFirstStep and
 * getLastStep first to find its range of days.
 */
package com.evritro.lenovo.smart.data.local.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.evritro.lenovo.smart.data.bean.ColumnarItem;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Callers pass a Context only so the methods can reach its ContentResolver; nothing is cached, so
 * any live Context works.
 */
public class StepDao {
    /**
     * Insert mode returns the new row's _id, and update mode returns step.id. Both modes return -1
     * on failure. For an update, step.id must already hold the row's _id, because it is the only
     * key in the where clause.
     */
    public static int insertOrUpdateStepInfo(Context context, WatchInfo.StepInfo.Step step, boolean isInsert) {
        ContentResolver resolver = context.getContentResolver();
        // All eight data columns are written in both modes, so an update overwrites every one of
        // them. _id is never put, which leaves the provider to assign it on insert.
        ContentValues values = new ContentValues();
        values.put("time", step.time);
        values.put("sn", step.sn);
        values.put("duration", step.duration);
        values.put("user_id", step.user_id);
        values.put("update_time", step.update_time);
        values.put("count", step.count);
        values.put("type", step.type);
        values.put("post", step.post);
        if (isInsert) {
            Uri uri = null;
            try {
                // An exception thrown by the provider's insert is printed and turned into -1
                // rather than being passed to the caller.
                uri = resolver.insert(WatchInfo.StepInfo.CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            if (uri != null) {
                // The URI returned by insert is queried back to read the _id column. A null cursor
                // gives -1.
                Cursor query = resolver.query(uri, null, null, null, null);
                if (query != null) {
                    int id = -1;
                    // An empty cursor leaves id at -1, so the caller sees the same value as for a
                    // failed insert.
                    if (query.moveToNext()) {
                        id = query.getInt(query.getColumnIndex("_id"));
                    }
                    query.close();
                    return id;
                } else {
                    return -1;
                }
            } else {
                return -1;
            }
        } else {
            try {
                // The where clause is built by joining the number into the text; for example,
                // step.id 7 gives "_id=7". No selection args are used.
                int ret = resolver.update(WatchInfo.StepInfo.CONTENT_URI, values, "_id=" + step.id, null);
                // update returns the number of changed rows, so 0 (no row with that id) still
                // passes this check and returns step.id. Only a negative count or an exception
                // maps to -1.
                if (ret >= 0) {
                    return step.id;
                } else {
                    return -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
    }

    /**
     * Returns every row of the given user, in whatever order the provider yields, since no sort
     * order is passed. An exception stops the reading and returns the rows collected up to that
     * point.
     */
    public static List<WatchInfo.StepInfo.Step> getAllStep(Context context, int user_id) {
        List<WatchInfo.StepInfo.Step> steps = new ArrayList<WatchInfo.StepInfo.Step>();
        ContentResolver resolver = context.getContentResolver();
        Cursor query = null;
        try {
            // The user id is joined in as a number; for example, 42 gives "user_id = 42".
            query = resolver.query(WatchInfo.StepInfo.CONTENT_URI, null, "user_id = " + user_id,
                    null, null);
            if (query != null) {
                while (query.moveToNext()) {
                    // Step is an inner class, so each row first creates a StepInfo to act as its
                    // enclosing instance.
                    WatchInfo.StepInfo stepInfo = new WatchInfo.StepInfo();
                    WatchInfo.StepInfo.Step step = stepInfo.new Step();
                    // Column indexes are looked up again for every field of every row. If a column
                    // is missing from the cursor, the getter call fails, and the catch below
                    // returns the partial list.
                    step.id = query.getInt(query.getColumnIndex("_id"));
                    step.time = query.getLong(query.getColumnIndex("time"));
                    step.sn = query.getString(query.getColumnIndex("sn"));
                    step.duration = query.getInt(query.getColumnIndex("duration"));
                    step.user_id = query.getInt(query.getColumnIndex("user_id"));
                    step.update_time = query.getLong(query.getColumnIndex("update_time"));
                    step.count = query.getInt(query.getColumnIndex("count"));
                    step.type = query.getInt(query.getColumnIndex("type"));
                    step.post = query.getInt(query.getColumnIndex("post"));
                    steps.add(step);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // This block runs on both the normal path and the exception path, so the cursor is
            // always released.
            if (query != null) {
                query.close();
            }
        }
        return steps;
    }

    public static List<WatchInfo.StepInfo.Step> getAllLocalStep(Context context) {
        // Uses the same row mapping as getAllStep, but selects only the rows of the user from
        // OkUtils.getPreUserId() whose post column is 0.
        List<WatchInfo.StepInfo.Step> steps = new ArrayList<WatchInfo.StepInfo.Step>();
        ContentResolver resolver = context.getContentResolver();
        Cursor query = null;
        try {
            // The two conditions are joined with "and". A row with any post value other than 0 is
            // skipped, even if it belongs to the user.
            query = resolver.query(WatchInfo.StepInfo.CONTENT_URI, null, "post = 0 and "
                            + "user_id = " + OkUtils.getPreUserId(),
                    null, null);
            if (query != null) {
                while (query.moveToNext()) {
                    WatchInfo.StepInfo stepInfo = new WatchInfo.StepInfo();
                    WatchInfo.StepInfo.Step step = stepInfo.new Step();
                    step.id = query.getInt(query.getColumnIndex("_id"));
                    step.time = query.getLong(query.getColumnIndex("time"));
                    step.sn = query.getString(query.getColumnIndex("sn"));
                    step.duration = query.getInt(query.getColumnIndex("duration"));
                    step.user_id = query.getInt(query.getColumnIndex("user_id"));
                    step.update_time = query.getLong(query.getColumnIndex("update_time"));
                    step.count = query.getInt(query.getColumnIndex("count"));
                    step.type = query.getInt(query.getColumnIndex("type"));
                    step.post = query.getInt(query.getColumnIndex("post"));
                    steps.add(step);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return steps;
    }

    /**
     * 查询今天步数
     */
    public static List<WatchInfo.StepInfo.Step> getAllTodayStep(Context context) {
        // Selects today's rows for the user from OkUtils.getPreUserId(). The window runs from
        // CalendarUtils.getTimesmorning() to CalendarUtils.getHourToday(24), and SQL BETWEEN
        // includes both ends.
        List<WatchInfo.StepInfo.Step> steps = new ArrayList<WatchInfo.StepInfo.Step>();
        ContentResolver resolver = context.getContentResolver();
        Cursor query = null;
        try {
            // The bounds are compared as numbers against the time column, so they must use the
            // same unit and clock as the stored step.time values.
            query = resolver.query(WatchInfo.StepInfo.CONTENT_URI, null, "time between " + CalendarUtils.getTimesmorning() + " and " + CalendarUtils.getHourToday(24)+ " and "
                            + "user_id = " + OkUtils.getPreUserId(),
                    null, null);
            if (query != null) {
                while (query.moveToNext()) {
                    WatchInfo.StepInfo stepInfo = new WatchInfo.StepInfo();
                    WatchInfo.StepInfo.Step step = stepInfo.new Step();
                    step.id = query.getInt(query.getColumnIndex("_id"));
                    step.time = query.getLong(query.getColumnIndex("time"));
                    step.sn = query.getString(query.getColumnIndex("sn"));
                    step.duration = query.getInt(query.getColumnIndex("duration"));
                    step.user_id = query.getInt(query.getColumnIndex("user_id"));
                    step.update_time = query.getLong(query.getColumnIndex("update_time"));
                    step.count = query.getInt(query.getColumnIndex("count"));
                    step.type = query.getInt(query.getColumnIndex("type"));
                    step.post = query.getInt(query.getColumnIndex("post"));
                    steps.add(step);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return steps;
    }

    /**
     * 查询本周数据
     */
    public static List<WatchInfo.StepInfo.Step> getAllWeekStep(Context context) {
        // Works like the today query, but the bounds come from getTimesWeekmorning and
        // getTimesWeeknight.
        List<WatchInfo.StepInfo.Step> steps = new ArrayList<WatchInfo.StepInfo.Step>();
        ContentResolver resolver = context.getContentResolver();
        Cursor query = null;
        try {
            query = resolver.query(WatchInfo.StepInfo.CONTENT_URI, null, "time between " + CalendarUtils.getTimesWeekmorning() + " and " + CalendarUtils.getTimesWeeknight() + " and "
                            + "user_id = " + OkUtils.getPreUserId(),
                    null, null);
            if (query != null) {
                while (query.moveToNext()) {
                    WatchInfo.StepInfo stepInfo = new WatchInfo.StepInfo();
                    WatchInfo.StepInfo.Step step = stepInfo.new Step();
                    step.id = query.getInt(query.getColumnIndex("_id"));
                    step.time = query.getLong(query.getColumnIndex("time"));
                    step.sn = query.getString(query.getColumnIndex("sn"));
                    step.duration = query.getInt(query.getColumnIndex("duration"));
                    step.user_id = query.getInt(query.getColumnIndex("user_id"));
                    step.update_time = query.getLong(query.getColumnIndex("update_time"));
                    step.count = query.getInt(query.getColumnIndex("count"));
                    step.type = query.getInt(query.getColumnIndex("type"));
                    step.post = query.getInt(query.getColumnIndex("post"));
                    steps.add(step);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return steps;
    }

    /**
     * 查询当月数据
     */
    public static List<WatchInfo.StepInfo.Step> getAllMonthStep(Context context) {
        // Works like the today query, but the bounds come from getTimesMonthmorning and
        // getTimesMonthnight.
        List<WatchInfo.StepInfo.Step> steps = new ArrayList<WatchInfo.StepInfo.Step>();
        ContentResolver resolver = context.getContentResolver();
        Cursor query = null;
        try {
            query = resolver.query(WatchInfo.StepInfo.CONTENT_URI, null, "time between " + CalendarUtils.getTimesMonthmorning() + " and " + CalendarUtils.getTimesMonthnight()+ " and "
                            + "user_id = " + OkUtils.getPreUserId(),
                    null, null);
            if (query != null) {
                while (query.moveToNext()) {
                    WatchInfo.StepInfo stepInfo = new WatchInfo.StepInfo();
                    WatchInfo.StepInfo.Step step = stepInfo.new Step();
                    step.id = query.getInt(query.getColumnIndex("_id"));
                    step.time = query.getLong(query.getColumnIndex("time"));
                    step.sn = query.getString(query.getColumnIndex("sn"));
                    step.duration = query.getInt(query.getColumnIndex("duration"));
                    step.user_id = query.getInt(query.getColumnIndex("user_id"));
                    step.update_time = query.getLong(query.getColumnIndex("update_time"));
                    step.count = query.getInt(query.getColumnIndex("count"));
                    step.type = query.getInt(query.getColumnIndex("type"));
                    step.post = query.getInt(query.getColumnIndex("post"));
                    steps.add(step);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return steps;
    }

    /**
     * 查询今日中24小时的步数
     */
    public static List<ColumnarItem> getHourOfTodayStep(Context context) {
        // Builds one ColumnarItem per hour slot, in slot order 0 to 23. Each item holds the summed
        // count and the slow and fast duration totals.
        List<ColumnarItem> steps = new ArrayList<ColumnarItem>();
        ContentResolver resolver = context.getContentResolver();
        Cursor query = null;
        try {
            // Slot i spans getHourToday(i) to getHourToday(i + 1). Slot 23 ends at
            // getHourToday(24), the same upper bound that getAllTodayStep uses.
            for (int i = 0; i < 24; i++) {
                query = resolver.query(WatchInfo.StepInfo.CONTENT_URI, null, "time"
                                + " between " + CalendarUtils.getHourToday(i)
                                + " and " + CalendarUtils.getHourToday(i + 1)
                                + " and "
                                + "user_id = " + OkUtils.getPreUserId(),
                        null, null);
                // A null cursor skips the slot without adding an item. The list then holds fewer
                // than 24 entries, and the later hours move down to lower indexes.
                if (query != null) {
                    ColumnarItem item = new ColumnarItem();
                    int sumStep = 0;
                    int slowTime = 0;
                    int fastTime = 0;
                    while (query.moveToNext()) {
                        sumStep += query.getInt(query.getColumnIndex("count"));
                        // Only type 1 counts as slow time; every other type adds its duration to
                        // fast time. Example: rows (type 1, 300), (type 2, 120) and (type 1, 60)
                        // give slowTime 360 and fastTime 120.
                        boolean isSlowTime = query.getInt(query.getColumnIndex("type")) == 1 ? true : false;
                        if (isSlowTime) {
                            slowTime = slowTime + query.getInt(query.getColumnIndex("duration"));
                        } else {
                            fastTime = fastTime + query.getInt(query.getColumnIndex("duration"));
                        }
                    }
                    item.setValue(sumStep + "");
                    item.setSlowTime(slowTime);
                    item.setFastTime(fastTime);
                    steps.add(item);
                    // The cursor is closed and set to null on each pass, so the finally block
                    // closes only a cursor left open by an exception partway through a slot.
                    query.close();
                    query = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return steps;
    }

    /**
     * 查询一周7日的步数
     */
    public static List<ColumnarItem> getDayOfWeekStep(Context context) {
        // Returns up to seven daily totals. Each label is the numeric day-start value turned into
        // a string.
        List<ColumnarItem> steps = new ArrayList<ColumnarItem>();
        ContentResolver resolver = context.getContentResolver();
        Cursor query = null;
        try {
            // The anchor is 604,800,000 ms, that is seven days, before the current time.
            Date d = new Date(System.currentTimeMillis() - 60L * 60 * 1000 * 24 * 7);
            // Offsets 1 to 7 are passed to CalendarUtils.getDayStart and getDayEnd together with
            // the anchor, which gives seven queries.
            for (int i = 1; i < 8; i++) {
                query = resolver.query(WatchInfo.StepInfo.CONTENT_URI, null, "time between "
                                + CalendarUtils.getDayStart(d, i)
                                + " and " + CalendarUtils.getDayEnd(d, i)
                                + " and "
                                + "user_id = " + OkUtils.getPreUserId(),
                        null, null);
                if (query != null) {
                    ColumnarItem item = new ColumnarItem();
                    int sumStep = 0;
                    while (query.moveToNext()) {
                        sumStep += query.getInt(query.getColumnIndex("count"));
                    }
                    item.setValue(sumStep + "");
                    // getDayStart is called again with the same arguments, so the label carries
                    // the same value that bounded this day's query.
                    item.setLabel(CalendarUtils.getDayStart(d, i) + "");
                    steps.add(item);
                    query.close();
                    query = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return steps;
    }

    /**
     * 查询一月中所有日期的步数
     */
    public static List<ColumnarItem> getDayOfMonthStep(Context context) {
        // Uses the same per-day summing and labels as getDayOfWeekStep, but over thirty offsets.
        List<ColumnarItem> steps = new ArrayList<ColumnarItem>();
        ContentResolver resolver = context.getContentResolver();
        Cursor query = null;
        try {
            // Thirty days is 2,592,000,000 ms, which is above the int maximum of 2,147,483,647.
            // The 60L literal makes the whole product long, so it does not overflow.
            Date d = new Date(System.currentTimeMillis() - 60L * 60 * 1000 * 24 * 30);
            // i runs from 1 to 30, giving at most thirty items. A null cursor for a day leaves
            // that day out.
            for (int i = 1; i < 31; i++) {
                query = resolver.query(WatchInfo.StepInfo.CONTENT_URI, null, "time between "
                                + CalendarUtils.getDayStart(d, i)
                                + " and " + CalendarUtils.getDayEnd(d, i)
                                + " and "
                                + "user_id = " + OkUtils.getPreUserId(),
                        null, null);
                if (query != null) {
                    ColumnarItem item = new ColumnarItem();
                    int sumStep = 0;
                    while (query.moveToNext()) {
                        sumStep += query.getInt(query.getColumnIndex("count"));
                    }
                    item.setValue(sumStep + "");
                    item.setLabel(CalendarUtils.getDayStart(d, i) + "");
                    steps.add(item);
                    query.close();
                    query = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return steps;
    }

    /**
     * 查询一年之中每个月的步数
     */
    public static List<ColumnarItem> getMonthOfYearStep(Context context) {
        // Returns up to twelve monthly totals, oldest month first. Each one is labelled with the
        // start value from CalendarUtils.getMonthOfYearStart.
        List<ColumnarItem> steps = new ArrayList<ColumnarItem>();
        ContentResolver resolver = context.getContentResolver();
        Cursor query = null;
        try {
            for (int i = 1; i < 13; i++) {
                // A fresh Calendar set to today is taken on each pass, so the month arithmetic
                // always starts from the current month rather than from the previous pass's
                // result.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.MILLISECOND, 0);
                ColumnarItem item = new ColumnarItem();
                // Calendar.MONTH is zero-based. If March is current (MONTH 2), i = 1 to 9 sets
                // months 3 to 11 of last year, April to December. i = 10 sets month 12 of last
                // year, which the lenient default Calendar rolls over to January of this year. i =
                // 11 and 12 set February and March of this year.
                if (cal.get(Calendar.MONTH) + i <= 12) {
                    // The day is set to 1, so a target month shorter than today's day of month
                    // cannot roll over into the next month.
                    cal.set(cal.get(Calendar.YEAR) - 1, cal.get(Calendar.MONTH) + i, 1);
                } else {
                    cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + i - 12, 1);
                }
                // Both bounds come from CalendarUtils for the month that cal now holds. The start
                // value also becomes the item's label below.
                long start = CalendarUtils.getMonthOfYearStart(cal);
                long end = CalendarUtils.getMonthOfYearEnd(cal);
                LogUtils.e("StepDao", "start" + ":" + start + "," + "end" + ":" + end);
                query = resolver.query(WatchInfo.StepInfo.CONTENT_URI, null, "time between "
                                + start
                                + " and " + end
                                + " and "
                                + "user_id = " + OkUtils.getPreUserId(),
                        null, null);
                if (query != null) {
                    int sumStep = 0;
                    while (query.moveToNext()) {
                        sumStep += query.getInt(query.getColumnIndex("count"));
                    }
                    item.setValue(sumStep + "");
                    item.setLabel(start + "");
                    steps.add(item);
                    query.close();
                    query = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return steps;
    }

    /**
     * 获取上一次数据的时间
     */
    public static WatchInfo.StepInfo.Step getLastStep(Context context) {
        // Never returns null. If there are no rows or the query fails, it returns the freshly
        // created Step with its class's default field values, so "no data" cannot be detected by a
        // null check.
        WatchInfo.StepInfo step = new WatchInfo.StepInfo();
        WatchInfo.StepInfo.Step lastStep = step.new Step();
        ContentResolver resolver = context.getContentResolver();
        Cursor query = null;
        try {
            Calendar.getInstance();
            query = resolver.query(WatchInfo.StepInfo.CONTENT_URI, null, "user_id = " + OkUtils.getPreUserId(),
                    null, "time DESC LIMIT 1");
            // With at most one row, moveToLast lands on that row. An empty cursor returns false
            // and leaves lastStep unfilled.
            if (query != null && query.moveToLast()) {
                lastStep.id = query.getInt(query.getColumnIndex("_id"));
                lastStep.time = query.getLong(query.getColumnIndex("time"));
                lastStep.sn = query.getString(query.getColumnIndex("sn"));
                lastStep.duration = query.getInt(query.getColumnIndex("duration"));
                lastStep.user_id = query.getInt(query.getColumnIndex("user_id"));
                lastStep.update_time = query.getLong(query.getColumnIndex("update_time"));
                lastStep.count = query.getInt(query.getColumnIndex("count"));
                lastStep.type = query.getInt(query.getColumnIndex("type"));
                lastStep.post = query.getInt(query.getColumnIndex("post"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return lastStep;
    }

    /**
     * 获取该用户第一次产生步数的时间
     */
    public static WatchInfo.StepInfo.Step getFirstStep(Context context) {
        // Mirrors getLastStep but sorts in ascending order, so it picks the user's row with the
        // smallest time. It also never returns null.
        WatchInfo.StepInfo step = new WatchInfo.StepInfo();
        WatchInfo.StepInfo.Step firstStep = step.new Step();
        ContentResolver resolver = context.getContentResolver();
        Cursor query = null;
        try {
            Calendar.getInstance();
            query = resolver.query(WatchInfo.StepInfo.CONTENT_URI, null, "user_id = " + OkUtils.getPreUserId(),
                    null, "time ASC LIMIT 1");
            if (query != null && query.moveToLast()) {
                firstStep.id = query.getInt(query.getColumnIndex("_id"));
                firstStep.time = query.getLong(query.getColumnIndex("time"));
                firstStep.sn = query.getString(query.getColumnIndex("sn"));
                firstStep.duration = query.getInt(query.getColumnIndex("duration"));
                firstStep.user_id = query.getInt(query.getColumnIndex("user_id"));
                firstStep.update_time = query.getLong(query.getColumnIndex("update_time"));
                firstStep.count = query.getInt(query.getColumnIndex("count"));
                firstStep.type = query.getInt(query.getColumnIndex("type"));
                firstStep.post = query.getInt(query.getColumnIndex("post"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return firstStep;
    }

    /**
     * 显示历史数据
     */
    public static List<ColumnarItem> getHistoryStep(Context context) {
        // Returns daily totals from the day of the first record through the day of the last,
        // newest first.
        List<ColumnarItem> steps = new ArrayList<ColumnarItem>();
        // Both lookups finish, and close their own cursors, before this method opens any cursor.
        WatchInfo.StepInfo.Step firstStep = getFirstStep(context);
        WatchInfo.StepInfo.Step lastStep = getLastStep(context);
        ContentResolver resolver = context.getContentResolver();
        Cursor query = null;
        try {
            Date dateLast = new Date(lastStep.time);
            Date dateFirst = new Date(firstStep.time);
            LogUtils.e("StepDao", "dateFirst=" + dateFirst + "dateLast=" + dateLast);
            // differentDays is evaluated again on every loop test, and i counts days forward from
            // dateFirst. If it returns 2, the loop runs for i = 0, 1 and 2, which makes three
            // queries.
            for (int i = 0; i <= CalendarUtils.differentDays(dateFirst, dateLast); i++) {
                query = resolver.query(WatchInfo.StepInfo.CONTENT_URI, null, "time between "
                                + CalendarUtils.getDayStart(dateFirst, i)
                                + " and " + CalendarUtils.getDayEnd(dateFirst, i)
                                + " and "
                                + "user_id = " + OkUtils.getPreUserId(),
                        null, null);
                LogUtils.e("StepDao", CalendarUtils.getDayStart(dateFirst, i) + "," + CalendarUtils.getDayEnd(dateFirst, i));
                if (query != null) {
                    ColumnarItem item = new ColumnarItem();
                    int sumStep = 0;
                    int slowTime = 0;
                    int fastTime = 0;
                    while (query.moveToNext()) {
                        sumStep += query.getInt(query.getColumnIndex("count"));
                        // Uses the same split as getHourOfTodayStep: type 1 adds to slow time, and
                        // every other type adds to fast time.
                        boolean isSlowTime = query.getInt(query.getColumnIndex("type")) == 1 ? true : false;
                        if (isSlowTime) {
                            slowTime = slowTime + query.getInt(query.getColumnIndex("duration"));
                        } else {
                            fastTime = fastTime + query.getInt(query.getColumnIndex("duration"));
                        }
                    }
                    item.setValue(sumStep + "");
                    // Unlike the week and month methods, the label here is a formatted date string
                    // from DateUtils.getDateYYMMdd. The same string form identifies today in the
                    // check below.
                    item.setLabel(DateUtils.getDateYYMMdd(CalendarUtils.getDayStart(dateFirst, i)));
                    item.setSlowTime(slowTime);
                    item.setFastTime(fastTime);
                    // Days without steps and the current day are left out
                    if (sumStep != 0) {
                        // Today is recognised by comparing formatted date strings, so the test
                        // depends only on the formatted day, not on exact times.
                        if (!DateUtils.getDateYYMMdd(CalendarUtils.getDayStart(dateFirst, i)).equals(DateUtils.getDateYYMMdd(System.currentTimeMillis()))) {
                            steps.add(item);
                        }
                    }
                    query.close();
                    query = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        // Items were collected oldest day first; reversing the list puts the newest kept day at
        // index 0.
        Collections.reverse(steps);
        return steps;
    }
}
