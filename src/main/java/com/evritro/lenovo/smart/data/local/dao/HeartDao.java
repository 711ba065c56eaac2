package com.evritro.lenovo.smart.data.local.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.evritro.lenovo.smart.data.local.WatchInfo.HeartInfo;
import com.evritro.lenovo.smart.data.local.WatchInfo.HeartInfo.Heart;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.OkUtils;

import java.util.ArrayList;
import java.util.Date;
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
        ContentValues values = new ContentValues();
        values.put("sn", heart.sn);
        values.put("time", heart.time);
        values.put("user_id", heart.user_id);
        values.put("update_time", heart.update_time);
        values.put("heart_rate", heart.heart_rate);
        try {
            if (bInsert) {
                Uri uri = con.getContentResolver().insert(HeartInfo.CONTENT_URI, values);
                return uri == null ? -1 : (int) Long.parseLong(uri.getLastPathSegment());
            }
            con.getContentResolver().update(HeartInfo.CONTENT_URI, values, "_id = ?", new String[]{String.valueOf(heart.id)});
            return heart.id;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private static List<Heart> query(Context con, String selection, String[] args, String order) {
        List<Heart> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = con.getContentResolver().query(HeartInfo.CONTENT_URI, null, selection, args, order);
            while (cursor != null && cursor.moveToNext()) {
                Heart heart = new HeartInfo().new Heart();
                heart.id = cursor.getInt(cursor.getColumnIndex("_id"));
                heart.sn = cursor.getString(cursor.getColumnIndex("sn"));
                heart.time = cursor.getLong(cursor.getColumnIndex("time"));
                heart.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                heart.update_time = cursor.getLong(cursor.getColumnIndex("update_time"));
                heart.heart_rate = cursor.getInt(cursor.getColumnIndex("heart_rate"));
                list.add(heart);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * The user's newest reading, or null when there is none.
     */
    public static Heart getLastHeart(Context con) {
        List<Heart> list = query(con, "user_id = ?", new String[]{String.valueOf(OkUtils.getPreUserId())}, "time DESC LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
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
                new String[]{String.valueOf(OkUtils.getPreUserId()), String.valueOf(start), String.valueOf(end)}, null)) {
            if (heart.heart_rate > 0) {
                sum += heart.heart_rate;
                count++;
            }
        }
        average.heart_rate = count == 0 ? 0 : sum / count;
        return average;
    }

    /**
     * 24 entries, one for each hour of today.
     */
    public static List<Heart> getHourOfTodayHeart(Context con) {
        List<Heart> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            list.add(getAverage(con, CalendarUtils.getHourToday(i), CalendarUtils.getHourToday(i + 1) - 1));
        }
        return list;
    }

    private static List<Heart> getLastDays(Context con, int days) {
        List<Heart> list = new ArrayList<>();
        Date date = new Date(CalendarUtils.getTimesmorning() - 86400000L * (days - 1));
        for (int i = 0; i < days; i++) {
            list.add(getAverage(con, CalendarUtils.getDayStart(date, i), CalendarUtils.getDayEnd(date, i)));
        }
        return list;
    }

    /**
     * 7 entries, one for each of the last days, oldest first.
     */
    public static List<Heart> getDayOfWeekHeart(Context con) {
        return getLastDays(con, 7);
    }

    /**
     * 30 entries, one for each of the last days, oldest first.
     */
    public static List<Heart> getDayOfMonthHeart(Context con) {
        return getLastDays(con, 30);
    }
}
