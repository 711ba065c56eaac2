/*
 * Keeps single heart rate readings and builds chart series from them. Raw rows are written and
 * read through Rows, and getLastHeart picks the newest reading by time. The chart methods get time
 * spans from Rows (the hours of today, or the last 7 or 30 days) and fill each span with
 * getAverage. getAverage runs its own query, so a 30-day series costs 30 queries.
 */
package com.evritro.lenovo.smart.data.local.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evritro.lenovo.smart.data.local.WatchInfo.HeartInfo;
import com.evritro.lenovo.smart.data.local.WatchInfo.HeartInfo.Heart;

import java.util.List;

/**
 * Data access for single heart rate readings (time in milliseconds) through HeartInfo.CONTENT_URI,
 * for the stored user.
 */
public class HeartDao {

    /**
     * Inserts the reading (returning its new _id) or updates the row with heart.id (returning that
     * id); -1 when the write fails.
     */
    public static int insertOrUpdateHeartInfo(Context con, Heart heart, boolean bInsert) {
        // _id is omitted, so an insert gets a provider-assigned id and an update targets heart.id
        // through Rows.
        ContentValues values = new ContentValues();
        values.put("sn", heart.sn);
        values.put("time", heart.time);
        values.put("user_id", heart.user_id);
        values.put("update_time", heart.update_time);
        values.put("heart_rate", heart.heart_rate);
        return Rows.insertOrUpdate(con, HeartInfo.CONTENT_URI, values, bInsert, heart.id);
    }

    private static Heart read(Cursor cursor) {
        Heart heart = new HeartInfo().new Heart();
        heart.id = cursor.getInt(cursor.getColumnIndex("_id"));
        heart.sn = cursor.getString(cursor.getColumnIndex("sn"));
        heart.time = cursor.getLong(cursor.getColumnIndex("time"));
        heart.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
        heart.update_time = cursor.getLong(cursor.getColumnIndex("update_time"));
        heart.heart_rate = cursor.getInt(cursor.getColumnIndex("heart_rate"));
        return heart;
    }

    /**
     * order goes to the provider as the sort order; getAverage passes null because the order of
     * readings does not affect a sum.
     */
    private static List<Heart> query(Context con, String selection, String[] args, String order) {
        return Rows.query(con, HeartInfo.CONTENT_URI, HeartDao::read, selection, args, order);
    }

    /**
     * The user's newest reading, or null when there is none.
     */
    public static Heart getLastHeart(Context con) {
        // Sorting by time, newest first, and taking the first element yields the latest reading
        // whether or not the limit is applied.
        return Rows.first(query(con, "user_id = ?", new String[]{Rows.user()}, "time DESC LIMIT 1"));
    }

    /**
     * The user's average rate between start and end (both included) as one entry whose time is
     * start; 0 when there is no reading.
     */
    private static Heart getAverage(Context con, long start, long end) {
        Heart average = new HeartInfo().new Heart();
        average.time = start;
        int sum = 0;
        int count = 0;
        for (Heart heart : query(con, "user_id = ? and time between ? and ?",
                new String[]{Rows.user(), String.valueOf(start), String.valueOf(end)}, null)) {
            // Readings of 0 or below are skipped so they do not pull the average down. Example:
            // rates 70, 0 and 80 give (70+80)/2 = 75.
            if (heart.heart_rate > 0) {
                sum += heart.heart_rate;
                count++;
            }
        }
        // Integer division truncates: 70 and 81 give 151/2 = 75. A span with no positive reading
        // yields 0 instead of dividing by zero.
        average.heart_rate = count == 0 ? 0 : sum / count;
        return average;
    }

    /**
     * 24 entries, one for each hour of today.
     */
    public static List<Heart> getHourOfTodayHeart(Context con) {
        // Calls getAverage once for each of the 24 hours, so this runs 24 queries.
        return Rows.hoursOfToday((start, end) -> getAverage(con, start, end));
    }

    /**
     * 7 entries, one for each of the last days, oldest first.
     */
    public static List<Heart> getDayOfWeekHeart(Context con) {
        return Rows.lastDays(7, (start, end) -> getAverage(con, start, end));
    }

    /**
     * 30 entries, one for each of the last days, oldest first.
     */
    public static List<Heart> getDayOfMonthHeart(Context con) {
        return Rows.lastDays(30, (start, end) -> getAverage(con, start, end));
    }
}
