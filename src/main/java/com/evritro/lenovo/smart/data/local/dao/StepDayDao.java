/*
 * Reads and writes per-day step records through a ContentResolver against
 * WatchInfo.StepDayInfo.CONTENT_URI. Each record has time, sn, userId, step, calories, distance,
 * data and post columns. All methods are static and keep no state between calls; each query opens
 * its own cursor and closes it before the method returns. Reads are scoped to a user id and to the
 * serial returned by OkUtils.getPreSN(), and some readers take the user id from
 * OkUtils.getPreUserId() instead of a parameter. Day rows are matched on a time value equal to
 * CalendarUtils.getTimesmorning() divided by 1000, shifted back in 86400 steps for earlier days.
 * Failures are printed and turned into -1, null, or an empty or partial list rather than thrown.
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
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StepDayDao {
    /**
     * With bInsert true, returns the new row's _id, read back by querying the Uri that insert
     * returns. With bInsert false, it updates the row whose _id is info.id and returns info.id. It
     * returns -1 if the provider throws or the insert yields no Uri. Every field except id is
     * written, so an update overwrites all stored columns with the values in info.
     */
    public static int insertOrUpdateStepDayInfo(Context con, WatchInfo.StepDayInfo.StepDay info, boolean bInsert)
    {
        int ret = -1;
        ContentResolver contentResolver = con.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("time", info.time);
        values.put("sn", info.sn);
        values.put("userId", info.userId);
        values.put("step", info.step);
        values.put("calories", info.calories);
        values.put("distance", info.distance);
        values.put("data", info.data);
        values.put("post", info.post);

        if(bInsert == true)
        {
            Uri uri = null;
            try {
                uri = contentResolver.insert(WatchInfo.StepDayInfo.CONTENT_URI, values);
            }
            catch (Exception e){
                e.printStackTrace();
                ret = -1;
                return ret;
            }
            if (uri!= null) {
                // The insert Uri points at the single new row, so this query is only used to read
                // its _id back. If the cursor is empty, ret stays -1 even though the row was
                // inserted.
                Cursor cursor = contentResolver.query(uri, null, null, null, null);
                if(cursor!=null){
                    if (cursor.moveToNext()) {
                        ret = cursor.getInt(cursor.getColumnIndex("_id"));
                    }
                    cursor.close();
                }
                return ret;
            }
        }
        else
        {
            try {
                // update returns the number of changed rows, so 0 (no row with that _id) still
                // passes the ret >= 0 check below and info.id is returned.
                ret = contentResolver.update(WatchInfo.StepDayInfo.CONTENT_URI, values, "_id=" + info.id, null);
            }
            catch (Exception e){
                e.printStackTrace();
                return -1;
            }
            if(ret >= 0)
                return info.id;
        }
        // Reached when the insert produced a null Uri, or when update returned a negative count.
        return -1;
    }


    /**
     * Returns every row for nUserId and the stored serial, in whatever order the provider gives
     * when no sort order is passed. On an exception, the rows read before the failure are still
     * returned.
     */
    public static List<WatchInfo.StepDayInfo.StepDay> getAllStepDay(Context con, int nUserId) {
        List<WatchInfo.StepDayInfo.StepDay> items = new ArrayList<>();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            // The serial is placed in single quotes inside the selection string, and selectionArgs
            // is null, so the whole filter is plain SQL text.
            cursor = contentResolver.query(WatchInfo.StepDayInfo.CONTENT_URI, null,"userId = " + nUserId + " and sn = '" + OkUtils.getPreSN() + "'", null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // StepDay is an inner class, so each row needs an enclosing StepDayInfo
                    // instance; a fresh one is created per item.
                    WatchInfo.StepDayInfo.StepDay item = new WatchInfo.StepDayInfo().new StepDay();
                    item.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    item.time = cursor.getInt(cursor.getColumnIndex("time"));
                    item.sn = cursor.getString(cursor.getColumnIndex("sn"));
                    item.userId = cursor.getInt(cursor.getColumnIndex("userId"));
                    item.step = cursor.getInt(cursor.getColumnIndex("step"));
                    item.calories = cursor.getFloat(cursor.getColumnIndex("calories"));
                    item.distance = cursor.getFloat(cursor.getColumnIndex("distance"));
                    item.data = cursor.getString(cursor.getColumnIndex("data"));
                    item.post = cursor.getInt(cursor.getColumnIndex("post"));

                    items.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return items;
    }


    /**
     * Returns the _id of the first row for nUserId and time whose sn equals the given sn, or -1 if
     * none matches. The sn test is done in Java rather than in the selection. Because rows with
     * time 0 are skipped, a call with time 0 always returns -1.
     */
    public static int getStepDayByTime(Context con, int time, int nUserId, String sn) {
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(WatchInfo.StepDayInfo.CONTENT_URI, null,"userId = " + nUserId + " and time = " + time, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Both checks must pass. For example, with time = 1700000000, a row for
                    // another watch serial at that time is skipped, and the loop moves on to the
                    // next row.
                    if(cursor.getInt(cursor.getColumnIndex("time")) != 0 && cursor.getString(cursor.getColumnIndex("sn")).equals(sn))
                        return cursor.getInt(cursor.getColumnIndex("_id"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return -1;
    }

    /**
     * Overload with the arguments in a different order (userId before time) that returns the whole
     * record instead of its id. The serial comes from OkUtils.getPreSN(), not from a parameter.
     * Returns the first row with a positive _id, or null.
     */
    public static WatchInfo.StepDayInfo.StepDay getStepDayByTime(Context con, int nUserId, int time) {

        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(WatchInfo.StepDayInfo.CONTENT_URI, null,"userId = " + nUserId + " and time = " + time + " and sn = '" + OkUtils.getPreSN() + "'", null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if(cursor.getInt(cursor.getColumnIndex("_id")) > 0)
                    {
                        WatchInfo.StepDayInfo.StepDay item = new WatchInfo.StepDayInfo().new StepDay();
                        item.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        item.time = cursor.getInt(cursor.getColumnIndex("time"));
                        item.sn = cursor.getString(cursor.getColumnIndex("sn"));
                        item.userId = cursor.getInt(cursor.getColumnIndex("userId"));
                        item.step = cursor.getInt(cursor.getColumnIndex("step"));
                        item.calories = cursor.getFloat(cursor.getColumnIndex("calories"));
                        item.distance = cursor.getFloat(cursor.getColumnIndex("distance"));
                        item.data = cursor.getString(cursor.getColumnIndex("data"));
                        item.post = cursor.getInt(cursor.getColumnIndex("post"));
                        return item;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return null;
    }

    /**
     * Same lookup as the record-returning getStepDayByTime. The time is fixed to
     * CalendarUtils.getTimesmorning() / 1000, so it finds the row keyed to today's value for this
     * user and serial. Returns null when none exists or on error.
     */
    public static WatchInfo.StepDayInfo.StepDay getTodayStep(Context con, int nUserId)
    {
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(WatchInfo.StepDayInfo.CONTENT_URI, null,"userId = " + nUserId + " and time = " + CalendarUtils.getTimesmorning() / 1000 + " and sn = '" + OkUtils.getPreSN() + "'", null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    WatchInfo.StepDayInfo.StepDay item;
                    if(cursor.getInt(cursor.getColumnIndex("_id")) > 0)
                    {
                        item = new WatchInfo.StepDayInfo().new StepDay();
                        item.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        item.time = cursor.getInt(cursor.getColumnIndex("time"));
                        item.sn = cursor.getString(cursor.getColumnIndex("sn"));
                        item.userId = cursor.getInt(cursor.getColumnIndex("userId"));
                        item.step = cursor.getInt(cursor.getColumnIndex("step"));
                        item.calories = cursor.getFloat(cursor.getColumnIndex("calories"));
                        item.distance = cursor.getFloat(cursor.getColumnIndex("distance"));
                        item.data = cursor.getString(cursor.getColumnIndex("data"));
                        item.post = cursor.getInt(cursor.getColumnIndex("post"));
                        return item;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Builds seven items, one per day, oldest first and ending with today. For i = 1 the offset is
     * 7 - 1 = 6 days, so time = T - 518400, where T is getTimesmorning() / 1000; for i = 7 the
     * offset is 0 and time = T. User id and serial come from OkUtils.
     */
    public static List<WatchInfo.StepDayInfo.StepDay> getWeekStep(Context con)
    {
        List<WatchInfo.StepDayInfo.StepDay> items = new ArrayList<>();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            for(int i = 1;i < 8;i++) {
                cursor = contentResolver.query(WatchInfo.StepDayInfo.CONTENT_URI, null, "time = " + (CalendarUtils.getTimesmorning() / 1000 - (long) 24 * 60 * 60 * (7 - i)) + " and userId = " + OkUtils.getPreUserId() + " and sn = '" + OkUtils.getPreSN() + "'", null, null);
                if (cursor != null) {
                    WatchInfo.StepDayInfo.StepDay item = new WatchInfo.StepDayInfo().new StepDay();
                    // time is set before reading, so a day with no stored row still produces an
                    // item carrying only its day time, with other fields left as the new StepDay
                    // holds them.
                    item.time = (int) (CalendarUtils.getTimesmorning() / 1000 - (long) 24 * 60 * 60 * (7 - i));
                    // If several rows match one day, each row with a positive _id overwrites the
                    // item, so the last such row wins.
                    while (cursor.moveToNext()) {
                        if (cursor.getInt(cursor.getColumnIndex("_id")) > 0) {
                            item.id = cursor.getInt(cursor.getColumnIndex("_id"));
                            item.sn = cursor.getString(cursor.getColumnIndex("sn"));
                            item.userId = cursor.getInt(cursor.getColumnIndex("userId"));
                            item.step = cursor.getInt(cursor.getColumnIndex("step"));
                            item.calories = cursor.getFloat(cursor.getColumnIndex("calories"));
                            item.distance = cursor.getFloat(cursor.getColumnIndex("distance"));
                            item.data = cursor.getString(cursor.getColumnIndex("data"));
                            item.post = cursor.getInt(cursor.getColumnIndex("post"));
                        }
                    }
                    // The item is added whether or not a row matched; only a null cursor drops
                    // that day from the list.
                    items.add(item);
                    // release this day's cursor before the next query
                    cursor.close();
                    // Nulling the reference keeps the finally block from closing this cursor a
                    // second time if a later iteration throws before reassigning it.
                    cursor = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return items;
    }

    /**
     * Same per-day scheme as getWeekStep over 30 days. i = 1 queries T - 29 × 86400, i.e. T -
     * 2505600, and i = 30 queries T itself, giving 30 items oldest first.
     */
    public static List<WatchInfo.StepDayInfo.StepDay> getMonthStep(Context con)
    {
        List<WatchInfo.StepDayInfo.StepDay> items = new ArrayList<>();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            for(int i = 1;i < 31;i++) {
                cursor = contentResolver.query(WatchInfo.StepDayInfo.CONTENT_URI, null, "time = " + (CalendarUtils.getTimesmorning() / 1000 - (long) 24 * 60 * 60 * (30 - i)) + " and userId = " + OkUtils.getPreUserId() + " and sn = '" + OkUtils.getPreSN() + "'", null, null);
                if (cursor != null) {
                    WatchInfo.StepDayInfo.StepDay item = new WatchInfo.StepDayInfo().new StepDay();
                    item.time = (int) (CalendarUtils.getTimesmorning() / 1000 - (long) 24 * 60 * 60 * (30 - i));
                    while (cursor.moveToNext()) {
                        if (cursor.getInt(cursor.getColumnIndex("_id")) > 0) {
                            item.id = cursor.getInt(cursor.getColumnIndex("_id"));
                            item.sn = cursor.getString(cursor.getColumnIndex("sn"));
                            item.userId = cursor.getInt(cursor.getColumnIndex("userId"));
                            item.step = cursor.getInt(cursor.getColumnIndex("step"));
                            item.calories = cursor.getFloat(cursor.getColumnIndex("calories"));
                            item.distance = cursor.getFloat(cursor.getColumnIndex("distance"));
                            item.data = cursor.getString(cursor.getColumnIndex("data"));
                            item.post = cursor.getInt(cursor.getColumnIndex("post"));
                        }
                    }
                    items.add(item);
                    // release this day's cursor before the next query
                    cursor.close();
                    cursor = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return items;
    }

    /**
     * Builds twelve monthly totals, oldest first and ending with the current month. Each item sums
     * the step and calories of every row whose time falls between that month's start and end
     * values from CalendarUtils.
     */
    public static List<WatchInfo.StepDayInfo.StepDay> getYearStep(Context con)
    {
        List<WatchInfo.StepDayInfo.StepDay> items = new ArrayList<>();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            for (int i = 1; i < 13; i++) {
                Calendar c = Calendar.getInstance();
                // The time of day is cleared on each fresh Calendar before the year, month and day
                // are set below.
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.MILLISECOND, 0);
                new ColumnarItem();
                int startTime;
                int endTime;
                // Calendar.MONTH is zero-based. If the current month is March (2), i = 1 gives
                // index 3, which is April of last year. i = 10 gives index 12 with last year; the
                // lenient Calendar rolls that over to January of this year. i = 11 takes the else
                // branch with index 1 (February), and i = 12 gives March of the current year.
                if (c.get(Calendar.MONTH) + i <= 12) {
                    c.set(c.get(Calendar.YEAR) - 1, c.get(Calendar.MONTH) + i, 1);
                    startTime = (int) (CalendarUtils.getMonthOfYearStart(c) / 1000);
                    endTime = (int) (CalendarUtils.getMonthOfYearEnd(c) / 1000);
                } else {
                    c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + i - 12, 1);
                    startTime = (int) (CalendarUtils.getMonthOfYearStart(c) / 1000);
                    endTime = (int) (CalendarUtils.getMonthOfYearEnd(c) / 1000);
                }
                LogUtils.e("StepDayDao", "start:" + startTime + ",end:" + endTime);
                // SQL BETWEEN includes both ends, so rows exactly at startTime or endTime are
                // counted.
                cursor = contentResolver.query(WatchInfo.StepDayInfo.CONTENT_URI, null, "time between " + startTime + " and " + endTime + " and userId = " + OkUtils.getPreUserId() + " and sn = '" + OkUtils.getPreSN() + "'", null, null);
                if (cursor != null) {
                    WatchInfo.StepDayInfo.StepDay item = new WatchInfo.StepDayInfo().new StepDay();
                    item.time = startTime;
                    int value = 0;
                    float calorie = 0;
                    int postCount = 0;
                    // An empty month still yields an item with step 0 and calories 0, keyed by
                    // startTime.
                    while (cursor.moveToNext()) {
                        value += cursor.getInt(cursor.getColumnIndex("step"));
                        calorie += cursor.getFloat(cursor.getColumnIndex("calories"));
                        // postCount counts rows with positive calories, not rows by their post
                        // column. For example, three days with calories 120, 0 and 45 give
                        // postCount 2.
                        if (cursor.getFloat(cursor.getColumnIndex("calories")) > 0)
                            postCount++;
                        LogUtils.e("StepDayDao", "value=" + value);

                    }
                    item.step = value;
                    item.calories = calorie;
                    // distance is forced to 0, and id, sn, userId and data are not filled in, so
                    // these items carry only time, step, calories and post.
                    item.distance = 0;
                    item.post += postCount;
                    items.add(item);
                    // release this month's cursor before the next query
                    cursor.close();
                    cursor = null;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return items;
    }

    /**
     * Returns this user's rows for the stored serial, newest first by time. Rows whose time equals
     * today's getTimesmorning() / 1000 value are left out, and so are rows with step 0 or less.
     */
    public static List<WatchInfo.StepDayInfo.StepDay> getHistoryStepDay(Context con) {
        List<WatchInfo.StepDayInfo.StepDay> items = new ArrayList<>();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(WatchInfo.StepDayInfo.CONTENT_URI, null,"userId = " + OkUtils.getPreUserId() + " and sn = '" + OkUtils.getPreSN() + "'", null, "time DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The today check is repeated for every row because getTimesmorning() is
                    // called inside the loop.
                    if(cursor.getInt(cursor.getColumnIndex("_id")) > 0 && cursor.getInt(cursor.getColumnIndex("time")) != CalendarUtils.getTimesmorning()/1000)
                    {
                        WatchInfo.StepDayInfo.StepDay item = new WatchInfo.StepDayInfo().new StepDay();
                        item.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        item.time = cursor.getInt(cursor.getColumnIndex("time"));
                        item.sn = cursor.getString(cursor.getColumnIndex("sn"));
                        item.userId = cursor.getInt(cursor.getColumnIndex("userId"));
                        item.step = cursor.getInt(cursor.getColumnIndex("step"));
                        item.calories = cursor.getFloat(cursor.getColumnIndex("calories"));
                        item.distance = cursor.getFloat(cursor.getColumnIndex("distance"));
                        item.data = cursor.getString(cursor.getColumnIndex("data"));
                        item.post = cursor.getInt(cursor.getColumnIndex("post"));
                        if(item.step > 0)
                            items.add(item);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return items;
    }

    /**
     * Returns all rows for the stored user and serial whose post column is 0 and whose _id is
     * positive, in provider order.
     */
    public static List<WatchInfo.StepDayInfo.StepDay> getLocalStepDay(Context con) {
        List<WatchInfo.StepDayInfo.StepDay> items = new ArrayList<>();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(WatchInfo.StepDayInfo.CONTENT_URI, null,"post = 0 and userId = " + OkUtils.getPreUserId() + " and sn = '" + OkUtils.getPreSN() + "'", null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if(cursor.getInt(cursor.getColumnIndex("_id")) > 0)
                    {
                        WatchInfo.StepDayInfo.StepDay item = new WatchInfo.StepDayInfo().new StepDay();
                        item.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        item.time = cursor.getInt(cursor.getColumnIndex("time"));
                        item.sn = cursor.getString(cursor.getColumnIndex("sn"));
                        item.userId = cursor.getInt(cursor.getColumnIndex("userId"));
                        item.step = cursor.getInt(cursor.getColumnIndex("step"));
                        item.calories = cursor.getFloat(cursor.getColumnIndex("calories"));
                        item.distance = cursor.getFloat(cursor.getColumnIndex("distance"));
                        item.data = cursor.getString(cursor.getColumnIndex("data"));
                        item.post = cursor.getInt(cursor.getColumnIndex("post"));
                        items.add(item);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return items;
    }

    /**
     * Appending LIMIT 1 to the sort order makes the query return at most the single newest row by
     * time. moveToLast therefore lands on that row. When no row exists or the query fails, the
     * method returns a new StepDay with no columns copied into it rather than null.
     */
    public static WatchInfo.StepDayInfo.StepDay getLastStepDay(Context con)
    {
        WatchInfo.StepDayInfo.StepDay item = new WatchInfo.StepDayInfo().new StepDay();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            Calendar.getInstance();
            cursor = contentResolver.query(WatchInfo.StepDayInfo.CONTENT_URI, null,"userId = " + OkUtils.getPreUserId() + " and sn = '" + OkUtils.getPreSN() + "'", null, "time DESC LIMIT 1");
            if (cursor != null && cursor.moveToLast()) {
                item.id = cursor.getInt(cursor.getColumnIndex("_id"));
                item.time = cursor.getInt(cursor.getColumnIndex("time"));
                item.sn = cursor.getString(cursor.getColumnIndex("sn"));
                item.userId = cursor.getInt(cursor.getColumnIndex("userId"));
                item.step = cursor.getInt(cursor.getColumnIndex("step"));
                item.calories = cursor.getFloat(cursor.getColumnIndex("calories"));
                item.distance = cursor.getFloat(cursor.getColumnIndex("distance"));
                item.data = cursor.getString(cursor.getColumnIndex("data"));
                item.post = cursor.getInt(cursor.getColumnIndex("post"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return item;
    }
}
