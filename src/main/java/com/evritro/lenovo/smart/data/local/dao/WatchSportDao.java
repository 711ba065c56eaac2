/*
 * Maps watch sports to and from rows of the WatchSportInfo provider table.
 * insertOrUpdateWatchSportInfo flattens a sport into ContentValues, and read rebuilds one from a
 * cursor row. Every lookup goes through query, which hands its selection to Rows.query with read
 * as the row mapper. The home card and the chart methods sum the rows they get back. The chart
 * methods pass getItem to the Rows window helpers (hoursOfToday, lastDays, lastMonths), so each
 * column costs one separate query. Every lookup filters on a user, and the chart and per-type
 * lookups also filter on the stored watch SN.
 */
package com.evritro.lenovo.smart.data.local.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evritro.lenovo.smart.data.bean.ColumnarItem;
import com.evritro.lenovo.smart.data.bean.HealthSportBean;
import com.evritro.lenovo.smart.data.local.WatchInfo.WatchSportInfo;
import com.evritro.lenovo.smart.data.local.WatchInfo.WatchSportInfo.WatchSport;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.OkUtils;

import java.util.List;

/**
 * Data access for the sports recorded by the watch (startTime in milliseconds) through
 * WatchSportInfo.CONTENT_URI, for the stored user.
 */
public class WatchSportDao {

    /**
     * Inserts the sport (returning its new _id) or updates the row with sport.id (returning that
     * id); -1 when the write fails.
     */
    public static int insertOrUpdateWatchSportInfo(Context con, WatchSport sport, boolean bInsert) {
        // The column names here must match the names read() looks up. _id is never put, so an
        // update keeps the row's id.
        ContentValues values = new ContentValues();
        values.put("user_id", sport.userId);
        values.put("sn", sport.sn);
        values.put("startTime", sport.startTime);
        values.put("duration", sport.duration);
        values.put("sportType", sport.sportType);
        values.put("calories", sport.calories);
        values.put("heartOrigin", sport.heartOrigin);
        values.put("maxHeart", sport.maxHeart);
        values.put("minHeart", sport.minHeart);
        values.put("step", sport.step);
        values.put("sportUIType", sport.sportUIType);
        values.put("sportDistance", sport.sportDistance);
        values.put("sportHR", sport.sportHR);
        values.put("post", sport.post);
        return Rows.insertOrUpdate(con, WatchSportInfo.CONTENT_URI, values, bInsert, sport.id);
    }

    /**
     * Builds one WatchSport from the cursor's current row. getColumnIndex returns -1 for a name
     * that is not in the result, so renaming a column here or in the table breaks reading.
     */
    private static WatchSport read(Cursor cursor) {
        // WatchSport is an inner (non-static) class, so creating one needs an enclosing
        // WatchSportInfo instance.
        WatchSport sport = new WatchSportInfo().new WatchSport();
        sport.id = cursor.getInt(cursor.getColumnIndex("_id"));
        sport.userId = cursor.getInt(cursor.getColumnIndex("user_id"));
        sport.sn = cursor.getString(cursor.getColumnIndex("sn"));
        sport.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
        sport.duration = cursor.getInt(cursor.getColumnIndex("duration"));
        sport.sportType = cursor.getInt(cursor.getColumnIndex("sportType"));
        sport.calories = cursor.getFloat(cursor.getColumnIndex("calories"));
        sport.heartOrigin = cursor.getString(cursor.getColumnIndex("heartOrigin"));
        sport.maxHeart = cursor.getInt(cursor.getColumnIndex("maxHeart"));
        sport.minHeart = cursor.getInt(cursor.getColumnIndex("minHeart"));
        sport.step = cursor.getInt(cursor.getColumnIndex("step"));
        sport.sportUIType = cursor.getInt(cursor.getColumnIndex("sportUIType"));
        sport.sportDistance = cursor.getFloat(cursor.getColumnIndex("sportDistance"));
        sport.sportHR = cursor.getInt(cursor.getColumnIndex("sportHR"));
        sport.post = cursor.getInt(cursor.getColumnIndex("post"));
        return sport;
    }

    /**
     * The shared entry for all reads. A null order leaves the row order to the provider.
     */
    private static List<WatchSport> query(Context con, String selection, String[] args, String order) {
        return Rows.query(con, WatchSportInfo.CONTENT_URI, WatchSportDao::read, selection, args, order);
    }

    /**
     * The watch card of the home screen (sport type 0): today's sports summed up (steps, calories,
     * duration), and the newest one's start, calories, steps, duration and average heart rate.
     * Its startTime stays 0 when there was no sport today.
     */
    public static HealthSportBean getHomeWatchSport(Context con) {
        // Sport type 0 marks the bean as the watch card. Below, a startTime still at 0 serves as
        // the flag that no row has filled the newest fields yet.
        HealthSportBean bean = new HealthSportBean();
        bean.setSportType(0);
        int step = 0;
        int duration = 0;
        float calories = 0;
        float distance = 0;
        // startTime holds milliseconds, so getTimesmorning must give the start of today in the
        // same unit.
        for (WatchSport sport : query(con, "user_id = ? and startTime >= ?",
                new String[]{Rows.user(), String.valueOf(CalendarUtils.getTimesmorning())}, "startTime DESC")) {
            // Rows arrive newest first, so only the first row fills the single-sport fields. After
            // that the flag is set, and later rows only add to the sums.
            if (bean.getStartTime() == 0) {
                bean.setStartTime(sport.startTime);
                bean.setFirstCalories(sport.calories);
                bean.setFirstStep(sport.step);
                bean.setFirstDuration(sport.duration);
                bean.setAverageHeart(sport.sportHR);
                bean.setMaxHeart(sport.maxHeart);
                bean.setMinHeart(sport.minHeart);
                bean.setHeartOrigin(sport.heartOrigin);
            }
            // Example: today's sports of 1200 and 800 steps give step 2000, while firstStep stays
            // 1200 when the 1200-step sport is the newer one.
            step += sport.step;
            duration += sport.duration;
            calories += sport.calories;
            distance += sport.sportDistance;
        }
        bean.setStep(step);
        bean.setDuration(duration);
        bean.setCalories(calories);
        // Distance is handed over as text, e.g. 1.5 plus 2.25 becomes "3.75".
        bean.setDistance(String.valueOf(distance));
        return bean;
    }

    /**
     * One chart column for the stored watch's sports of that UI type between start and end: value =
     * calories, top = steps, fastTime = duration, label = start.
     */
    private static ColumnarItem getItem(Context con, int sportUIType, long start, long end) {
        // Example: two matching sports of 50.5 and 20 calories give the value "70.5". An empty
        // window gives "0.0" with top and fastTime 0.
        float calories = 0;
        int duration = 0;
        int step = 0;
        // The selection has five placeholders but only three values are given here, so Rows.userSn
        // must put the user id and the SN first, in that order. between includes both ends of the
        // window.
        for (WatchSport sport : query(con, "user_id = ? and sn = ? and sportUIType = ? and startTime between ? and ?",
                Rows.userSn(String.valueOf(sportUIType), String.valueOf(start), String.valueOf(end)), null)) {
            calories += sport.calories;
            duration += sport.duration;
            step += sport.step;
        }
        ColumnarItem item = new ColumnarItem();
        item.setValue(calories + "");
        item.setTop(step);
        item.setFastTime(duration);
        // The label is the window's start in raw milliseconds, unformatted.
        item.setLabel(start + "");
        return item;
    }

    /**
     * 24 columns, one for each hour of today.
     */
    public static List<ColumnarItem> getHourOfTodayWatchSport(Context con, int sportUIType) {
        // Each of the 24 columns runs its own query.
        return Rows.hoursOfToday((start, end) -> getItem(con, sportUIType, start, end));
    }

    public static List<ColumnarItem> getDayOfWeekWatchSport(Context con, int sportUIType) {
        // Seven columns, one for each day, and each getItem call is a separate query over that
        // day's window.
        return Rows.lastDays(7, (start, end) -> getItem(con, sportUIType, start, end));
    }

    public static List<ColumnarItem> getDayOfMonthWatchSport(Context con, int sportUIType) {
        // Thirty columns, one for each day, which means thirty queries per call.
        return Rows.lastDays(30, (start, end) -> getItem(con, sportUIType, start, end));
    }

    /**
     * 12 columns, one for each of the last months, oldest first.
     */
    public static List<ColumnarItem> getMonthOfYearWatchSport(Context con, int sportUIType) {
        // Each month is one query, with the month's start and end as the window.
        return Rows.lastMonths((start, end) -> getItem(con, sportUIType, start, end));
    }

    /**
     * The sports not yet uploaded (post = 0).
     */
    public static List<WatchSport> getLocalWatchSport(Context con) {
        // Oldest first. Unlike the chart queries, there is no SN filter, so rows from every watch
        // of the user come back.
        return query(con, "user_id = ? and post = 0", new String[]{Rows.user()}, "startTime ASC");
    }

    /**
     * The user's sports of that UI type from the stored watch, newest first.
     */
    public static List<WatchSport> getAllWatchSportByType(Context con, int userId, int type) {
        // The userId is the caller's, while the SN is always the stored one from OkUtils.getPreSN.
        return query(con, "user_id = ? and sn = ? and sportUIType = ?", new String[]{String.valueOf(userId), OkUtils.getPreSN(), String.valueOf(type)}, "startTime DESC");
    }

    /**
     * The user's sport from watch sn that started at startTime, or null.
     */
    public static WatchSport getWatchSportByStartTime(Context con, int userId, long startTime, String sn) {
        // No order is given, so if several rows match, which one Rows.first sees depends on the
        // provider.
        return Rows.first(query(con, "user_id = ? and startTime = ? and sn = ?",
                new String[]{String.valueOf(userId), String.valueOf(startTime), sn}, null));
    }
}
