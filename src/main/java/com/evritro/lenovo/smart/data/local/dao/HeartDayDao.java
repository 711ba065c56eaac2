/*
 * Reads and writes per-day heart-rate summary rows through Android's ContentResolver at
 * HeartDayInfo.CONTENT_URI, copying each row's columns onto HeartDay objects. Writes go through
 * insertOrUpdateHeartDayInfo, which either inserts and reads back the new _id or updates the row
 * whose _id is heart.id; getHeartDayByTime can be used first to find that id for a given day.
 * Every read is scoped to one user id and one device serial, with the week, month, year, history,
 * local and last queries taking both from OkUtils rather than from parameters. Week and month
 * views run one query per day, anchored at CalendarUtils.getTimesmorning() converted to seconds,
 * while the year view folds each calendar month's rows into one HeartDay. Failures are printed and
 * become -1, null, an empty or shorter list, or a partly filled object instead of exceptions.
 */
package com.evritro.lenovo.smart.data.local.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.evritro.lenovo.smart.data.bean.ColumnarItem;
import com.evritro.lenovo.smart.data.local.WatchInfo.HeartDayInfo;
import com.evritro.lenovo.smart.data.local.WatchInfo.HeartDayInfo.HeartDay;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holds only static helpers and no fields, so every call opens and closes its own cursor and
 * nothing is cached between calls.
 */
public class HeartDayDao {
    /**
     * bInsert picks the path. On insert the result is the provider-assigned _id of the new row; on
     * update it is heart.id. Either path gives -1 on failure. heart.id is never put into values,
     * so an insert lets the provider choose _id and an update leaves the existing _id unchanged.
     */
    public static int insertOrUpdateHeartDayInfo(Context con, HeartDay heart,
                                                 boolean bInsert) {
        ContentResolver resolver = con.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("time", heart.time);
        values.put("sn", heart.sn);
        values.put("userId", heart.userId);
        values.put("heartSleepMax", heart.heartSleepMax);
        values.put("heartSleepMin", heart.heartSleepMin);
        values.put("heartSleepAvg", heart.heartSleepAvg);
        values.put("heartDayMax", heart.heartDayMax);
        values.put("heartDayMin", heart.heartDayMin);
        values.put("heartDayAvg", heart.heartDayAvg);
        values.put("recentHeart", heart.recentHeart);
        values.put("data", heart.data);
        values.put("post", heart.post);
        // Starting at -1 means any insert path that never learns an id, such as a null result Uri
        // or an empty cursor, falls through and reports -1.
        int ID = -1;
        if (bInsert) {
            Uri resultUri;
            try {
                // Insert errors are caught here and returned as -1 at once, so the read-back query
                // below only runs after a successful insert.
                resultUri = resolver.insert(
                        HeartDayInfo.CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            if (resultUri != null) {
                // Queries the Uri returned by insert and reads _id from its first row; this extra
                // round trip is how the numeric id is obtained, since insert itself only returns a
                // Uri.
                Cursor cursor = resolver.query(resultUri, null, null, null,
                        null);
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        ID = cursor.getInt(cursor
                                .getColumnIndex("_id"));
                    }
                    cursor.close();
                }
            }
            return ID;

        } else {
            try {
                ID = heart.id;
                // The row is chosen by _id alone, so heart.id must already hold the stored id;
                // userId, sn and time in values are overwritten on that row.
                int update = resolver.update(HeartDayInfo.CONTENT_URI, values,
                        "_id=" + heart.id, null);
                // ContentResolver.update returns a row count, so zero matched rows still passes
                // this test. For example heart.id = 7 with no row 7 makes update return 0 and the
                // method return 7; only a negative count or an exception gives -1.
                if (update >= 0) {
                    return ID;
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
     * Returns every row for nUserID and the current serial in provider order, with all columns
     * including post copied. A null cursor gives an empty list; an exception mid-read keeps the
     * rows already added.
     */
    public static List<HeartDay> getAllHeartDay(Context con, int nUserID) {
        List<HeartDay> list = new ArrayList<HeartDay>();
        ContentResolver resolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver
                    .query(HeartDayInfo.CONTENT_URI,
                            null,
                            "userId = " + nUserID + " and sn = '" + OkUtils.getPreSN() + "'",
                            null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // HeartDay is an inner class, so each row needs an enclosing HeartDayInfo
                    // instance before HeartDay can be created.
                    HeartDayInfo info = new HeartDayInfo();
                    HeartDay heartDay = info.new HeartDay();
                    heartDay.id = cursor.getInt(cursor
                            .getColumnIndex("_id"));
                    heartDay.time = cursor.getInt(cursor
                            .getColumnIndex("time"));
                    heartDay.sn = cursor.getString(cursor
                            .getColumnIndex("sn"));
                    heartDay.userId = cursor.getInt(cursor
                            .getColumnIndex("userId"));
                    heartDay.heartSleepMax = cursor.getInt(cursor
                            .getColumnIndex("heartSleepMax"));
                    heartDay.heartSleepMin = cursor.getInt(cursor
                            .getColumnIndex("heartSleepMin"));
                    heartDay.heartSleepAvg = cursor.getInt(cursor
                            .getColumnIndex("heartSleepAvg"));
                    heartDay.heartDayMax = cursor.getInt(cursor
                            .getColumnIndex("heartDayMax"));
                    heartDay.heartDayMin = cursor.getInt(cursor
                            .getColumnIndex("heartDayMin"));
                    heartDay.heartDayAvg = cursor.getInt(cursor
                            .getColumnIndex("heartDayAvg"));
                    heartDay.recentHeart = cursor.getInt(cursor
                            .getColumnIndex("recentHeart"));
                    heartDay.data = cursor.getString(cursor
                            .getColumnIndex("data"));
                    heartDay.post = cursor.getInt(cursor
                            .getColumnIndex("post"));
                    list.add(heartDay);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // The finally block closes the cursor on both the normal and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns the _id of the first row for nUserID at exactly this time whose sn equals the given
     * sn, or -1 if none matches. The user and time filter runs in the query, while sn is compared
     * in Java on each row.
     */
    public static int getHeartDayByTime(Context con, int time, int nUserID, String sn) {
        ContentResolver resolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(HeartDayInfo.CONTENT_URI, null, "userId = " + nUserID + " and " +
                    "time = " + time, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The value read here is the time column, not the id, so rows whose stored
                    // time is 0 are skipped. Because the query already demands time equal to the
                    // argument, passing time = 0 makes every row skip and the result is -1.
                    int id = cursor.getInt(cursor.getColumnIndex("time"));
                    // equals is called on the stored sn, so a row with a null sn throws; the catch
                    // prints it and the method returns -1.
                    if (id != 0 && cursor.getString(cursor
                            .getColumnIndex("sn")).equals(sn)) {
                        int ID = cursor.getInt(cursor
                                .getColumnIndex("_id"));
                        return ID;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Finds today's row for nUserID and the current serial by matching time to the start of today
     * in seconds, the same unit written to the time column elsewhere. The first row with a
     * positive _id is returned; post is not read here. With no such row, or on an error, the
     * result is null.
     */
    public static HeartDay getTodayHeart(Context con, int nUserID) {
        HeartDay heartDay = null;
        ContentResolver resolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(HeartDayInfo.CONTENT_URI, null, "userId = " + nUserID + " and " +
                    "time = " + CalendarUtils.getTimesmorning() / 1000 + " and sn = '" + OkUtils.getPreSN() + "'", null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    if (id > 0) {
                        heartDay = new HeartDayInfo().new HeartDay();
                        heartDay.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        heartDay.time = cursor.getInt(cursor
                                .getColumnIndex("time"));
                        heartDay.sn = cursor.getString(cursor
                                .getColumnIndex("sn"));
                        heartDay.userId = cursor.getInt(cursor
                                .getColumnIndex("userId"));
                        heartDay.heartSleepMax = cursor.getInt(cursor
                                .getColumnIndex("heartSleepMax"));
                        heartDay.heartSleepMin = cursor.getInt(cursor
                                .getColumnIndex("heartSleepMin"));
                        heartDay.heartSleepAvg = cursor.getInt(cursor
                                .getColumnIndex("heartSleepAvg"));
                        heartDay.heartDayMax = cursor.getInt(cursor
                                .getColumnIndex("heartDayMax"));
                        heartDay.heartDayMin = cursor.getInt(cursor
                                .getColumnIndex("heartDayMin"));
                        heartDay.heartDayAvg = cursor.getInt(cursor
                                .getColumnIndex("heartDayAvg"));
                        heartDay.recentHeart = cursor.getInt(cursor
                                .getColumnIndex("recentHeart"));
                        heartDay.data = cursor.getString(cursor
                                .getColumnIndex("data"));
                        // Returning inside try still runs the finally block, so the cursor is
                        // closed before the caller gets the object.
                        return heartDay;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Builds one HeartDay per day for the last seven days, oldest first and today last, for the
     * user and serial held by OkUtils. A day with no stored row still gets an entry with only its
     * time set, so charts keep seven slots. If a query returns a null cursor that day is left out
     * and the list is shorter.
     */
    public static List<HeartDay> getWeekHeart(Context con) {
        List<HeartDay> list = new ArrayList<HeartDay>();
        ContentResolver resolver = con.getContentResolver();
        Cursor cursor = null;
        try {

            // Day offset is 7 - i, so i = 1 is six days ago and i = 7 is today. With a start of
            // today at 1,000,000 seconds, i = 1 queries 1,000,000 - 6 * 86,400 = 481,600.
            for (int i = 1; i < 8; i++) {
                cursor = resolver.query(HeartDayInfo.CONTENT_URI, null, "time = " +
                        (CalendarUtils.getTimesmorning() / 1000 - 24 * 60 * 60 * (7 - i)) + " and userId = " + OkUtils.getPreUserId() +
                        " and sn = '" + OkUtils.getPreSN() + "'", null, null);
                if (cursor != null) {
                    HeartDayInfo info = new HeartDayInfo();
                    HeartDay heartDay = info.new HeartDay();
                    // Time is preset to the day being queried, so days without data still carry
                    // their own date instead of 0.
                    heartDay.time = (int) (CalendarUtils.getTimesmorning() / 1000 - 24 * 60 * 60 * (7 - i));
                    // If several rows share this time, each one overwrites the fields and the last
                    // row read wins.
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        if (id > 0) {
                            heartDay.id = cursor.getInt(cursor.getColumnIndex("_id"));
                            heartDay.time = cursor.getInt(cursor
                                    .getColumnIndex("time"));
                            heartDay.sn = cursor.getString(cursor
                                    .getColumnIndex("sn"));
                            heartDay.userId = cursor.getInt(cursor
                                    .getColumnIndex("userId"));
                            heartDay.heartSleepMax = cursor.getInt(cursor
                                    .getColumnIndex("heartSleepMax"));
                            heartDay.heartSleepMin = cursor.getInt(cursor
                                    .getColumnIndex("heartSleepMin"));
                            heartDay.heartSleepAvg = cursor.getInt(cursor
                                    .getColumnIndex("heartSleepAvg"));
                            heartDay.heartDayMax = cursor.getInt(cursor
                                    .getColumnIndex("heartDayMax"));
                            heartDay.heartDayMin = cursor.getInt(cursor
                                    .getColumnIndex("heartDayMin"));
                            heartDay.heartDayAvg = cursor.getInt(cursor
                                    .getColumnIndex("heartDayAvg"));
                            heartDay.recentHeart = cursor.getInt(cursor
                                    .getColumnIndex("recentHeart"));
                            heartDay.data = cursor.getString(cursor
                                    .getColumnIndex("data"));
                        }
                    }
                    list.add(heartDay);
                    // Closing and nulling the cursor inside the loop keeps the finally block from
                    // closing it a second time; if an exception interrupts a day, finally closes
                    // that day's cursor.
                    cursor.close();
                    cursor = null;
                }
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
     * Same per-day scheme as the week view over 30 days: offset 30 - i runs from 29 days ago at i
     * = 1 to today at i = 30. The largest offset, 29 * 86,400 = 2,505,600 seconds, fits easily in
     * int. Days without rows keep only the preset time, and a null cursor drops that day from the
     * list.
     */
    public static List<HeartDay> getMonthHeart(Context con) {
        List<HeartDay> list = new ArrayList<HeartDay>();
        ContentResolver resolver = con.getContentResolver();
        Cursor cursor = null;
        try {

            for (int i = 1; i < 31; i++) {
                cursor = resolver.query(HeartDayInfo.CONTENT_URI, null, "time = " +
                        (CalendarUtils.getTimesmorning() / 1000 - 24 * 60 * 60 * (30 - i)) + " and userId = " + OkUtils.getPreUserId()
                        + " and sn = '" + OkUtils.getPreSN() + "'", null, null);
                if (cursor != null) {

                    HeartDayInfo info = new HeartDayInfo();
                    HeartDay heartDay = info.new HeartDay();
                    // Preset time means an empty day is still placed on its own date in the
                    // returned list.
                    heartDay.time = (int) (CalendarUtils.getTimesmorning() / 1000 - 24 * 60 * 60 * (30 - i));
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        if (id > 0) {
                            heartDay.id = cursor.getInt(cursor.getColumnIndex("_id"));
                            heartDay.time = cursor.getInt(cursor
                                    .getColumnIndex("time"));
                            heartDay.sn = cursor.getString(cursor
                                    .getColumnIndex("sn"));
                            heartDay.userId = cursor.getInt(cursor
                                    .getColumnIndex("userId"));
                            heartDay.heartSleepMax = cursor.getInt(cursor
                                    .getColumnIndex("heartSleepMax"));
                            heartDay.heartSleepMin = cursor.getInt(cursor
                                    .getColumnIndex("heartSleepMin"));
                            heartDay.heartSleepAvg = cursor.getInt(cursor
                                    .getColumnIndex("heartSleepAvg"));
                            heartDay.heartDayMax = cursor.getInt(cursor
                                    .getColumnIndex("heartDayMax"));
                            heartDay.heartDayMin = cursor.getInt(cursor
                                    .getColumnIndex("heartDayMin"));
                            heartDay.heartDayAvg = cursor.getInt(cursor
                                    .getColumnIndex("heartDayAvg"));
                            heartDay.recentHeart = cursor.getInt(cursor
                                    .getColumnIndex("recentHeart"));
                            heartDay.data = cursor.getString(cursor
                                    .getColumnIndex("data"));
                        }
                    }
                    list.add(heartDay);
                    cursor.close();
                    cursor = null;
                }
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
     * Returns twelve monthly summaries, oldest month first and ending with the current month, each
     * labelled by its start time. Only heartDayMax, heartDayMin and heartDayAvg are computed; the
     * other fields are left as a new HeartDay has them.
     */
    public static List<HeartDay> getYearHeart(Context con) {
        List<HeartDay> list = new ArrayList<HeartDay>();
        ContentResolver resolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            // A fresh Calendar each pass means i is always an offset from today, not from the
            // previous pass.
            for (int i = 1; i < 13; i++) {

                Calendar instance = Calendar.getInstance();
                instance.set(Calendar.HOUR_OF_DAY, 0);
                instance.set(Calendar.SECOND, 0);
                instance.set(Calendar.MINUTE, 0);
                instance.set(Calendar.MILLISECOND, 0);
                new ColumnarItem();
                // Calendar.MONTH is zero-based and a default Calendar is lenient, so month 12
                // rolls into January of the next year. In July (MONTH = 6), i = 1 gives August of
                // last year, i = 6 gives last year's month 12, which is January this year, i = 7
                // gives 13 - 12 = 1, February this year, and i = 12 gives July this year.
                if ((instance.get(Calendar.MONTH) + i) <= 12) {
                    instance.set(instance.get(Calendar.YEAR) - 1,
                            instance.get(Calendar.MONTH) + i, 1);
                } else {
                    instance.set(instance.get(Calendar.YEAR),
                            instance.get(Calendar.MONTH) + i - 12, 1);
                }

                // Month bounds come from CalendarUtils in milliseconds and are cut to seconds to
                // match the time column. SQL BETWEEN is inclusive, so rows at exactly start or end
                // are counted.
                int start = (int) (CalendarUtils.getMonthOfYearStart(instance) / 1000);
                int end = (int) (CalendarUtils.getMonthOfYearEnd(instance) / 1000);
                LogUtils.e("HeartDayDao", "start:" + start + ",end:" + end);

                cursor = resolver.query(HeartDayInfo.CONTENT_URI, null, "time between " +
                        start + " and " + end + " and userId = " + OkUtils.getPreUserId() + " and sn"
                        + " = '" + OkUtils.getPreSN() + "'", null, null);
                if (cursor != null) {
                    HeartDayInfo info = new HeartDayInfo();
                    HeartDay heartDay = info.new HeartDay();
                    // Each entry is labelled with its month's start so the twelve results can be
                    // placed on a timeline even when the month has no rows.
                    heartDay.time = start;
                    // These accumulate the heartDay* (daytime) columns. Only heartDayMax,
                    // heartDayMin and heartDayAvg are filled on the result.
                    int dayMax = 0;
                    int dayMin = 0;
                    int avgSum = 0;
                    int count = 0;
                    while (cursor.moveToNext()) {

                        int value = cursor.getInt(cursor
                                .getColumnIndex("heartDayMax"));
                        // The maximum starts at 0, so a month with no rows, or only zero and
                        // negative values, reports 0.
                        if (value > dayMax)
                            dayMax = value;
                        value = cursor.getInt(cursor.getColumnIndex("heartDayMin"));
                        // A dayMin of 0 means no minimum yet, so the next row is taken whatever
                        // its value; later rows only replace it with a smaller nonzero value. Rows
                        // with minima 0, 60 and 55 give 0, then 60, then 55.
                        if ((dayMin == 0) || ((dayMin > value) && (value != 0)))
                            dayMin = value;
                        value = cursor.getInt(cursor.getColumnIndex("heartDayAvg"));
                        // Zero averages are left out of both the sum and the count. Averages 70, 0
                        // and 75 give 145 / 2 = 72 after integer truncation.
                        if (value != 0) {
                            avgSum += value;
                            count++;
                        }
                        LogUtils.e("HeartDayDao", "value=" + 0);

                    }
                    heartDay.heartDayMax = dayMax;
                    heartDay.heartDayMin = dayMin;
                    // With no nonzero averages the count stays 0, and this branch avoids dividing
                    // by zero by storing 0.
                    if (count != 0) {
                        heartDay.heartDayAvg = avgSum / count;
                    } else {
                        heartDay.heartDayAvg = 0;
                    }
                    list.add(heartDay);
                    cursor.close();
                    cursor = null;
                }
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
     * Returns every row for the current user and serial sorted by time ascending, skipping rows
     * whose _id is not positive. post is not copied, while the other columns are.
     */
    public static List<HeartDay> getHistoryHeartDay(Context con) {
        List<HeartDay> list = new ArrayList<HeartDay>();
        ContentResolver resolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver
                    .query(HeartDayInfo.CONTENT_URI,
                            null,
                            "userId = " + OkUtils.getPreUserId() + " and sn"
                                    + " = '" + OkUtils.getPreSN() + "'",
                            null, "time ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor
                            .getColumnIndex("_id"));
                    if (id > 0) {
                        HeartDayInfo info = new HeartDayInfo();
                        HeartDay heartDay = info.new HeartDay();
                        heartDay.id = cursor.getInt(cursor
                                .getColumnIndex("_id"));
                        heartDay.time = cursor.getInt(cursor
                                .getColumnIndex("time"));
                        heartDay.sn = cursor.getString(cursor
                                .getColumnIndex("sn"));
                        heartDay.userId = cursor.getInt(cursor
                                .getColumnIndex("userId"));
                        heartDay.heartSleepMax = cursor.getInt(cursor
                                .getColumnIndex("heartSleepMax"));
                        heartDay.heartSleepMin = cursor.getInt(cursor
                                .getColumnIndex("heartSleepMin"));
                        heartDay.heartSleepAvg = cursor.getInt(cursor
                                .getColumnIndex("heartSleepAvg"));
                        heartDay.heartDayMax = cursor.getInt(cursor
                                .getColumnIndex("heartDayMax"));
                        heartDay.heartDayMin = cursor.getInt(cursor
                                .getColumnIndex("heartDayMin"));
                        heartDay.heartDayAvg = cursor.getInt(cursor
                                .getColumnIndex("heartDayAvg"));
                        heartDay.recentHeart
                                = cursor.getInt(cursor.getColumnIndex("recentHeart"));
                        heartDay.data
                                = cursor.getString(cursor.getColumnIndex("data"));
                        list.add(heartDay);
                    }
                }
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
     * Returns the current user's rows on the current serial whose post column is 0, in provider
     * order, skipping non-positive _id values. The post field of the returned objects is not read
     * from the row.
     */
    public static List<HeartDay> getLocalHeartDay(Context con) {
        List<HeartDay> list = new ArrayList<HeartDay>();
        ContentResolver resolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver
                    .query(HeartDayInfo.CONTENT_URI,
                            null,
                            "post = 0 and " +
                                    "userId = " + OkUtils.getPreUserId() + " and sn"
                                    + " = '" + OkUtils.getPreSN() + "'",
                            null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor
                            .getColumnIndex("_id"));
                    if (id > 0) {
                        HeartDayInfo info = new HeartDayInfo();
                        HeartDay heartDay = info.new HeartDay();
                        heartDay.id = cursor.getInt(cursor
                                .getColumnIndex("_id"));
                        heartDay.time = cursor.getInt(cursor
                                .getColumnIndex("time"));
                        heartDay.sn = cursor.getString(cursor
                                .getColumnIndex("sn"));
                        heartDay.userId = cursor.getInt(cursor
                                .getColumnIndex("userId"));
                        heartDay.heartSleepMax = cursor.getInt(cursor
                                .getColumnIndex("heartSleepMax"));
                        heartDay.heartSleepMin = cursor.getInt(cursor
                                .getColumnIndex("heartSleepMin"));
                        heartDay.heartSleepAvg = cursor.getInt(cursor
                                .getColumnIndex("heartSleepAvg"));
                        heartDay.heartDayMax = cursor.getInt(cursor
                                .getColumnIndex("heartDayMax"));
                        heartDay.heartDayMin = cursor.getInt(cursor
                                .getColumnIndex("heartDayMin"));
                        heartDay.heartDayAvg = cursor.getInt(cursor
                                .getColumnIndex("heartDayAvg"));
                        heartDay.recentHeart = cursor.getInt(cursor
                                .getColumnIndex("recentHeart"));
                        heartDay.data = cursor.getString(cursor
                                .getColumnIndex("data"));
                        list.add(heartDay);
                    }
                }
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
     * Never returns null: with no matching row or on an error, the caller gets a newly built
     * HeartDay with no columns copied. The sort string orders by _id descending with LIMIT 1, so
     * the cursor holds at most the row with the highest _id, and moveToLast lands on that row.
     */
    public static HeartDay getLastHeartDay(Context con) {
        HeartDayInfo info = new HeartDayInfo();
        HeartDay heartDay = info.new HeartDay();
        ContentResolver resolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            Calendar instance = Calendar.getInstance();
            cursor = resolver.query(HeartDayInfo.CONTENT_URI, null,
                    "userId = " + OkUtils.getPreUserId() + " and sn"
                            + " = '" + OkUtils.getPreSN() + "'",
                    null, "_id DESC LIMIT 1");
            if (cursor != null) {
                if (cursor.moveToLast()) {
                    heartDay.id = cursor.getInt(cursor
                            .getColumnIndex("_id"));
                    heartDay.time = cursor.getInt(cursor
                            .getColumnIndex("time"));
                    heartDay.sn = cursor.getString(cursor
                            .getColumnIndex("sn"));
                    heartDay.userId = cursor.getInt(cursor
                            .getColumnIndex("userId"));
                    heartDay.heartSleepMax = cursor.getInt(cursor
                            .getColumnIndex("heartSleepMax"));
                    heartDay.heartSleepMin = cursor.getInt(cursor
                            .getColumnIndex("heartSleepMin"));
                    heartDay.heartSleepAvg = cursor.getInt(cursor
                            .getColumnIndex("heartSleepAvg"));
                    heartDay.heartDayMax = cursor.getInt(cursor
                            .getColumnIndex("heartDayMax"));
                    heartDay.heartDayMin = cursor.getInt(cursor
                            .getColumnIndex("heartDayMin"));
                    heartDay.heartDayAvg = cursor.getInt(cursor
                            .getColumnIndex("heartDayAvg"));
                    heartDay.recentHeart = cursor.getInt(cursor
                            .getColumnIndex("recentHeart"));
                    heartDay.data = cursor.getString(cursor
                            .getColumnIndex("data"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return heartDay;
    }
}
