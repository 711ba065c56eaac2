/*
 * Stores and reads per-day blood-oxygen summaries through the app's ContentResolver at
 * OxygenDayInfo.CONTENT_URI, as OxygenDay objects with sleep and daytime max/min/avg values, a
 * recent reading, a data string and a post flag. One static method inserts or updates a row. The
 * others build selection strings and copy each matching cursor row into a new OxygenDay. Most
 * reads filter on the user id and serial number that OkUtils returns at call time, so they follow
 * whichever device and user OkUtils currently reports. The week, month and year readers return one
 * entry per calendar slot, oldest first, so charts get a fixed number of points even for days with
 * no data.
 */
package com.evritro.lenovo.smart.data.local.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.evritro.lenovo.smart.data.bean.ColumnarItem;
import com.evritro.lenovo.smart.data.local.WatchInfo.OxygenDayInfo;
import com.evritro.lenovo.smart.data.local.WatchInfo.OxygenDayInfo.OxygenDay;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stateless holder of static helpers; every method opens its own cursor and closes it before
 * returning, so no cursor outlives a call.
 */
public class OxygenDayDao {
    /**
     * Writes every field except id; bInsert chooses between inserting a new row and updating the
     * row whose _id equals oxygen.id. Returns the row's _id on success and -1 when the insert
     * throws or its id cannot be read back.
     */
    public static int insertOrUpdateOxygenDayInfo(Context con, OxygenDay oxygen, boolean bInsert) {
        int id = -1;
        ContentResolver contentResolver = con.getContentResolver();

        ContentValues values = new ContentValues();
        values.put("time", oxygen.time);
        values.put("sn", oxygen.sn);
        values.put("userId", oxygen.userId);
        values.put("oxygenSleepMax", oxygen.oxygenSleepMax);
        values.put("oxygenSleepMin", oxygen.oxygenSleepMin);
        values.put("oxygenSleepAvg", oxygen.oxygenSleepAvg);
        values.put("oxygenDayMax", oxygen.oxygenDayMax);
        values.put("oxygenDayMin", oxygen.oxygenDayMin);
        values.put("oxygenDayAvg", oxygen.oxygenDayAvg);
        values.put("recentOxygen", oxygen.recentOxygen);
        values.put("data", oxygen.data);
        values.put("post", oxygen.post);


        // An exception from insert ends the method at once with -1, before any query is attempted.
        if (bInsert) {
            Uri uri;
            try {
                uri = contentResolver.insert(OxygenDayInfo.CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
                return id;
            }
            // The provider reports the new row only as a URI, so the id is recovered by querying
            // that URI and reading _id from its first row; a null URI or empty cursor leaves the
            // result at -1.
            if (uri != null) {

                Cursor cursor = contentResolver.query(uri, null, null, null, null);
                if (cursor != null) {

                    if (cursor.moveToNext()) {

                        id = cursor.getInt(cursor.getColumnIndex("_id"));
                    }
                    cursor.close();
                }
            }
        } else {
            // The update selection is built from oxygen.id alone, so the object must carry the id
            // of an existing row, such as one returned by an earlier insert or by
            // getOxygenDayByTime.
            try {
                int ret = contentResolver.update(OxygenDayInfo.CONTENT_URI, values, "_id" +
                        "=" + oxygen.id, null);
                // Any non-negative count passes, including 0 rows matched, so this branch returns
                // oxygen.id whenever update does not throw; a thrown exception is printed and -1
                // is returned.
                if (ret >= 0) {
                    id = oxygen.id;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * Unlike most readers here, the user id comes from the caller while the serial number still
     * comes from OkUtils. Rows come back in the provider's default order and include the post
     * flag. An exception stops the scan and returns whatever rows were read so far.
     */
    public static List<OxygenDay> getAllOxygenDay(Context con, int nUserID) {
        List<OxygenDay> mosList = new ArrayList<>();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(OxygenDayInfo.CONTENT_URI, null,
                    "userId" + " = " + nUserID +
                            " and " + "sn" + " = '" + OkUtils.getPreSN()
                            + "'", null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // OxygenDay is an inner class, so each instance needs an enclosing
                    // OxygenDayInfo, created here only to construct it.
                    OxygenDay oxygen = new OxygenDayInfo().new OxygenDay();
                    oxygen.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    oxygen.time = cursor.getInt(cursor.getColumnIndex("time"));
                    oxygen.sn = cursor.getString(cursor.getColumnIndex("sn"));
                    oxygen.userId = cursor.getInt(cursor.getColumnIndex("userId"));
                    oxygen.oxygenSleepMax = cursor.getInt(cursor.getColumnIndex("oxygenSleepMax"));
                    oxygen.oxygenSleepMin = cursor.getInt(cursor.getColumnIndex("oxygenSleepMin"));
                    oxygen.oxygenSleepAvg = cursor.getInt(cursor.getColumnIndex("oxygenSleepAvg"));
                    oxygen.oxygenDayMax = cursor.getInt(cursor.getColumnIndex("oxygenDayMax"));
                    oxygen.oxygenDayMin = cursor.getInt(cursor.getColumnIndex("oxygenDayMin"));
                    oxygen.oxygenDayAvg = cursor.getInt(cursor.getColumnIndex("oxygenDayAvg"));
                    oxygen.recentOxygen = cursor.getInt(cursor.getColumnIndex("recentOxygen"));
                    oxygen.data = cursor.getString(cursor.getColumnIndex("data"));
                    oxygen.post = cursor.getInt(cursor.getColumnIndex("post"));
                    mosList.add(oxygen);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭游标
            if (cursor != null) {
                cursor.close();
            }
        }

        return mosList;
    }

    /**
     * Looks up the _id of the row for a given user and day time whose serial number equals sn,
     * returning -1 when none matches or the query fails.
     */
    public static int getOxygenDayByTime(Context con, int time, int nUserID, String sn) {
        int id = -1;
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            // The selection narrows only by user and time; the serial number is checked in Java
            // below, so several devices' rows for the same day may be scanned.
            cursor = contentResolver.query(OxygenDayInfo.CONTENT_URI, null,
                    "userId" + " = " + nUserID + " and " +
                            "time" + " = " + time, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Rows with a zero time are skipped, and the sn comparison uses String.equals,
                    // so it is exact and case-sensitive. The first row that passes wins and the
                    // loop stops.
                    if (cursor.getInt(cursor.getColumnIndex("time")) != 0
                            && cursor.getString(cursor.getColumnIndex("sn")).equals(sn)) {
                        id = cursor.getInt(cursor.getColumnIndex("_id"));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭游标
            if (cursor != null) {
                cursor.close();
            }
        }

        return id;
    }

    /**
     * Returns the current device's row for today, or null when there is none or the query throws;
     * the time column must equal the start-of-day value in the same scale as getTimesmorning()
     * divided by 1000.
     */
    public static OxygenDay getTodayOxygen(Context con, int nUserID) {
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(OxygenDayInfo.CONTENT_URI, null,
                    "userId" + " = " + nUserID +
                            " and " + "time" + " = " +
                            CalendarUtils.getTimesmorning() / 1000 +
                            " and " + "sn" + " = '" + OkUtils.getPreSN()
                            + "'", null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Only a row with a positive _id is returned, and the first such row ends the
                    // method; the finally block still closes the cursor on that early return.
                    if (cursor.getInt(cursor.getColumnIndex("_id")) > 0) {
                        OxygenDay oxygen = new OxygenDayInfo().new OxygenDay();
                        oxygen.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        oxygen.time = cursor.getInt(cursor.getColumnIndex("time"));
                        oxygen.sn = cursor.getString(cursor.getColumnIndex("sn"));
                        oxygen.userId = cursor.getInt(cursor.getColumnIndex("userId"));
                        oxygen.oxygenSleepMax = cursor.getInt(cursor.getColumnIndex("oxygenSleepMax"));
                        oxygen.oxygenSleepMin = cursor.getInt(cursor.getColumnIndex("oxygenSleepMin"));
                        oxygen.oxygenSleepAvg = cursor.getInt(cursor.getColumnIndex("oxygenSleepAvg"));
                        oxygen.oxygenDayMax = cursor.getInt(cursor.getColumnIndex("oxygenDayMax"));
                        oxygen.oxygenDayMin = cursor.getInt(cursor.getColumnIndex("oxygenDayMin"));
                        oxygen.oxygenDayAvg = cursor.getInt(cursor.getColumnIndex("oxygenDayAvg"));
                        oxygen.recentOxygen = cursor.getInt(cursor.getColumnIndex("recentOxygen"));
                        oxygen.data = cursor.getString(cursor.getColumnIndex("data"));
                        return oxygen;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭游标
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Builds seven entries, one per day, ending with today, for the user and device that OkUtils
     * currently reports.
     */
    public static List<OxygenDay> getWeekOxygen(Context con) {
        List<OxygenDay> mosList = new ArrayList<>();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        // i runs 1..7, so the day offset 7 - i runs 6..0. With a start of day T, i=1 queries T -
        // 518400 (six days of 86400 seconds) and i=7 queries T itself, so the list is oldest
        // first.
        for (int i = 1; i < 8; i++) {
            try {
                // The same cursor variable is reused on every pass; the finally block closes each
                // pass's cursor before the next query replaces it.
                cursor = contentResolver.query(OxygenDayInfo.CONTENT_URI, null,
                        "time" + " = " +
                                (CalendarUtils.getTimesmorning() / 1000 - 24 * 60 * 60 * (7 - i)) +
                                " and " + "userId" + " = " + OkUtils.getPreUserId() +
                                " and " + "sn" + " = '" + OkUtils.getPreSN()
                                + "'", null, null);
                if (cursor != null) {
                    // An entry is made even when no row matches. It then carries only the computed
                    // day time and the defaults of its other fields, which keeps exactly one entry
                    // per day.
                    OxygenDay oxygen = new OxygenDayInfo().new OxygenDay();
                    oxygen.time = (int) (CalendarUtils.getTimesmorning() / 1000 - 24 * 60 * 60 * (7 - i));
                    // If several rows share the day, each one overwrites the fields in turn, so
                    // the last row the cursor returns is the one kept.
                    while (cursor.moveToNext()) {
                        if (cursor.getInt(cursor.getColumnIndex("_id")) > 0) {
                            oxygen.id = cursor.getInt(cursor.getColumnIndex("_id"));
                            oxygen.time = cursor.getInt(cursor.getColumnIndex("time"));
                            oxygen.sn = cursor.getString(cursor.getColumnIndex("sn"));
                            oxygen.userId = cursor.getInt(cursor.getColumnIndex("userId"));
                            oxygen.oxygenSleepMax = cursor.getInt(cursor.getColumnIndex("oxygenSleepMax"));
                            oxygen.oxygenSleepMin = cursor.getInt(cursor.getColumnIndex("oxygenSleepMin"));
                            oxygen.oxygenSleepAvg = cursor.getInt(cursor.getColumnIndex("oxygenSleepAvg"));
                            oxygen.oxygenDayMax = cursor.getInt(cursor.getColumnIndex("oxygenDayMax"));
                            oxygen.oxygenDayMin = cursor.getInt(cursor.getColumnIndex("oxygenDayMin"));
                            oxygen.oxygenDayAvg = cursor.getInt(cursor.getColumnIndex("oxygenDayAvg"));
                            oxygen.recentOxygen = cursor.getInt(cursor.getColumnIndex("recentOxygen"));
                            oxygen.data = cursor.getString(cursor.getColumnIndex("data"));
                        }
                    }
                    mosList.add(oxygen);
                }
            } catch (Exception e) {
                // A failing day stops the whole loop, so the caller gets only the days before it
                // rather than a full week.
                e.printStackTrace();
                break;
            } finally {
                // 关闭游标
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return mosList;

    }

    /**
     * Works like getWeekOxygen over thirty days. i runs 1..30, so offsets run 29..0: i=1 queries
     * today's start minus 29 × 86400 seconds, and i=30 queries today.
     */
    public static List<OxygenDay> getMonthOxygen(Context con) {
        List<OxygenDay> mosList = new ArrayList<>();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        // Each of the thirty passes calls getTimesmorning() again, both for the query and for the
        // placeholder time, so every pass uses the same start of day unless that value changes
        // mid-loop.
        for (int i = 1; i < 31; i++) {
            try {
                cursor = contentResolver.query(OxygenDayInfo.CONTENT_URI, null,
                        "time" + " = " + (CalendarUtils.getTimesmorning() / 1000 - 24 * 60 * 60 * (30 - i)) +
                                " and " + "userId" + " = " + OkUtils.getPreUserId() +
                                " and " + "sn" + " = '" + OkUtils.getPreSN()
                                + "'", null, null);
                if (cursor != null) {
                    OxygenDay oxygen = new OxygenDayInfo().new OxygenDay();
                    oxygen.time = (int) (CalendarUtils.getTimesmorning() / 1000 - 24 * 60 * 60 * (30 - i));
                    while (cursor.moveToNext()) {
                        if (cursor.getInt(cursor.getColumnIndex("_id")) > 0) {
                            oxygen.id = cursor.getInt(cursor.getColumnIndex("_id"));
                            oxygen.time = cursor.getInt(cursor.getColumnIndex("time"));
                            oxygen.sn = cursor.getString(cursor.getColumnIndex("sn"));
                            oxygen.userId = cursor.getInt(cursor.getColumnIndex("userId"));
                            oxygen.oxygenSleepMax = cursor.getInt(cursor.getColumnIndex("oxygenSleepMax"));
                            oxygen.oxygenSleepMin = cursor.getInt(cursor.getColumnIndex("oxygenSleepMin"));
                            oxygen.oxygenSleepAvg = cursor.getInt(cursor.getColumnIndex("oxygenSleepAvg"));
                            oxygen.oxygenDayMax = cursor.getInt(cursor.getColumnIndex("oxygenDayMax"));
                            oxygen.oxygenDayMin = cursor.getInt(cursor.getColumnIndex("oxygenDayMin"));
                            oxygen.oxygenDayAvg = cursor.getInt(cursor.getColumnIndex("oxygenDayAvg"));
                            oxygen.recentOxygen = cursor.getInt(cursor.getColumnIndex("recentOxygen"));
                            oxygen.data = cursor.getString(cursor.getColumnIndex("data"));
                        }
                    }
                    mosList.add(oxygen);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            } finally {
                // 关闭游标
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return mosList;

    }

    /**
     * Builds twelve monthly summaries ending with the current month. Each holds the month's start
     * time, the highest daily max, the lowest non-zero daily min and the mean of the non-zero
     * daily averages.
     */
    public static List<OxygenDay> getYearOxygen(Context con) {
        List<OxygenDay> mosList = new ArrayList<>();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        // The calendar is rebuilt on every pass, so each month is computed from today rather than
        // from the previous pass.
        for (int i = 1; i < 13; i++) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                ColumnarItem item = new ColumnarItem();
                // MONTH is zero-based. With MONTH=3, i=1 sets last year's month 4 and i=12 sets
                // this year's month 3, the current month. At i=9 the value is 12 in last year,
                // which the lenient Calendar rolls into January of this year, so the sequence
                // stays in order.
                if (calendar.get(Calendar.MONTH) + i <= 12) {
                    calendar.set(calendar.get(Calendar.YEAR) - 1, calendar.get(Calendar.MONTH) + i, 1);
                } else {
                    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + i - 12, 1);
                }
                // The month bounds from CalendarUtils are divided by 1000 to match the scale of
                // the time column used by the other queries, and the between clause includes both
                // ends.
                int start = (int) (CalendarUtils.getMonthOfYearStart(calendar) / 1000);
                int end = (int) (CalendarUtils.getMonthOfYearEnd(calendar) / 1000);
                LogUtils.e("OxygenDayDao", "start:" + start + ",end:" + end);
                cursor = contentResolver.query(OxygenDayInfo.CONTENT_URI, null,
                        "time" + " between " + start + " and " + end +
                                " and " + "userId" + " = " + OkUtils.getPreUserId() +
                                " and " + "sn" + " = '" + OkUtils.getPreSN()
                                + "'", null, null);

                if (cursor != null) {
                    // The entry's time is the month start, not any row's time; id, sn, the sleep
                    // fields and data are left at their defaults.
                    OxygenDay oxygen = new OxygenDayInfo().new OxygenDay();
                    oxygen.time = start;
                    int value = 0;
                    int dayAvg = 0;
                    int count = 0;
                    int valueOxygenDayAvg = 0;
                    // Starting values are 0. An example month with rows (max 98, min 0, avg 97),
                    // (99, 93, 95) and (97, 91, 0) yields max 99, min 93 then 91, and avg (97 +
                    // 95) / 2 = 96.
                    while (cursor.moveToNext()) {
                        int valueday = cursor.getInt(cursor.getColumnIndex("oxygenDayMax"));
                        int valueMin = cursor.getInt(cursor.getColumnIndex("oxygenDayMin"));
                        // The max starts at 0, so a month with no rows or only zero values reports
                        // 0.
                        if (valueday > value) {
                            value = valueday;
                        }
                        // keep the smallest non-zero minimum of the month
                        if (dayAvg == 0) {
                            // A first row whose min is 0 leaves the running min at 0, and the next
                            // row then replaces it through this same branch, so zeros never win
                            // once a non-zero value appears.
                            dayAvg = valueMin;
                        } else if (dayAvg > valueMin && valueMin != 0) {
                            dayAvg = valueMin;
                        }
                        // The average is read as a float but added to an int; the compound +=
                        // casts each sum back to int, truncating any fraction at every step.
                        float dayvalue = cursor.getFloat(cursor.getColumnIndex("oxygenDayAvg"));
                        if (dayvalue != 0) {
                            // Only non-zero averages are counted, so days without readings do not
                            // pull the mean down.
                            valueOxygenDayAvg += dayvalue;
                            count++;
                        }
                        LogUtils.e("OxygenDayDao", "value=" + 0);
                    }
                    oxygen.oxygenDayMax = value;
                    oxygen.oxygenDayMin = dayAvg;
                    // Integer division truncates, and the zero-count guard gives 0 for a month
                    // with no non-zero averages instead of dividing by zero.
                    oxygen.oxygenDayAvg = count == 0 ? 0 : valueOxygenDayAvg / count;
                    mosList.add(oxygen);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception ends the loop, so later months are missing from the result rather
                // than filled with zeros.
                break;
            } finally {
                // 关闭游标
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return mosList;

    }

    /**
     * Returns all of the current user's and device's rows, sorted by time ascending, keeping only
     * rows with a positive _id.
     */
    public static List<OxygenDay> getHistoryOxygenDay(Context con) {
        List<OxygenDay> mosList = new ArrayList<>();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(OxygenDayInfo.CONTENT_URI, null,
                    "userId" + " = " + OkUtils.getPreUserId() +
                            " and " + "sn" + " = '" + OkUtils.getPreSN()
                            + "'", null, "time" + " ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if (cursor.getInt(cursor.getColumnIndex("_id")) > 0) {
                        OxygenDay oxygen = new OxygenDayInfo().new OxygenDay();
                        oxygen.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        oxygen.time = cursor.getInt(cursor.getColumnIndex("time"));
                        oxygen.sn = cursor.getString(cursor.getColumnIndex("sn"));
                        oxygen.userId = cursor.getInt(cursor.getColumnIndex("userId"));
                        oxygen.oxygenSleepMax = cursor.getInt(cursor.getColumnIndex("oxygenSleepMax"));
                        oxygen.oxygenSleepMin = cursor.getInt(cursor.getColumnIndex("oxygenSleepMin"));
                        oxygen.oxygenSleepAvg = cursor.getInt(cursor.getColumnIndex("oxygenSleepAvg"));
                        oxygen.oxygenDayMax = cursor.getInt(cursor.getColumnIndex("oxygenDayMax"));
                        oxygen.oxygenDayMin = cursor.getInt(cursor.getColumnIndex("oxygenDayMin"));
                        oxygen.oxygenDayAvg = cursor.getInt(cursor.getColumnIndex("oxygenDayAvg"));
                        oxygen.recentOxygen = cursor.getInt(cursor.getColumnIndex("recentOxygen"));
                        oxygen.data = cursor.getString(cursor.getColumnIndex("data"));
                        mosList.add(oxygen);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭游标
            if (cursor != null) {
                cursor.close();
            }
        }

        return mosList;
    }

    /**
     * Selects the current user's and device's rows whose post column is 0. Because
     * insertOrUpdateOxygenDayInfo writes post from the object, a row leaves this result once it is
     * saved again with a non-zero post.
     */
    public static List<OxygenDay> getLocalOxygenDay(Context con) {
        List<OxygenDay> mosList = new ArrayList<>();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(OxygenDayInfo.CONTENT_URI, null,
                    "post" + " = 0 and " + "userId" + " = " + OkUtils.getPreUserId() +
                            " and " + "sn" + " = '" + OkUtils.getPreSN()
                            + "'", null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if (cursor.getInt(cursor.getColumnIndex("_id")) > 0) {
                        OxygenDay oxygen = new OxygenDayInfo().new OxygenDay();
                        oxygen.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        oxygen.time = cursor.getInt(cursor.getColumnIndex("time"));
                        oxygen.sn = cursor.getString(cursor.getColumnIndex("sn"));
                        oxygen.userId = cursor.getInt(cursor.getColumnIndex("userId"));
                        oxygen.oxygenSleepMax = cursor.getInt(cursor.getColumnIndex("oxygenSleepMax"));
                        oxygen.oxygenSleepMin = cursor.getInt(cursor.getColumnIndex("oxygenSleepMin"));
                        oxygen.oxygenSleepAvg = cursor.getInt(cursor.getColumnIndex("oxygenSleepAvg"));
                        oxygen.oxygenDayMax = cursor.getInt(cursor.getColumnIndex("oxygenDayMax"));
                        oxygen.oxygenDayMin = cursor.getInt(cursor.getColumnIndex("oxygenDayMin"));
                        oxygen.oxygenDayAvg = cursor.getInt(cursor.getColumnIndex("oxygenDayAvg"));
                        oxygen.recentOxygen = cursor.getInt(cursor.getColumnIndex("recentOxygen"));
                        oxygen.data = cursor.getString(cursor.getColumnIndex("data"));
                        mosList.add(oxygen);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭游标
            if (cursor != null) {
                cursor.close();
            }
        }

        return mosList;
    }

    /**
     * Returns the current user's and device's row with the highest _id. When there is none or the
     * query throws, it returns a freshly constructed OxygenDay with default fields instead of
     * null.
     */
    public static OxygenDay getLastOxygenDay(Context con) {
        OxygenDay oxygen = new OxygenDayInfo().new OxygenDay();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            Calendar calendar = Calendar.getInstance();
            // LIMIT 1 is appended to the sort order, so the cursor holds at most one row and
            // moveToLast lands on that newest row.
            cursor = contentResolver.query(OxygenDayInfo.CONTENT_URI, null,
                    "userId" + " = " + OkUtils.getPreUserId() +
                            " and " + "sn" + " = '" + OkUtils.getPreSN()
                            + "'", null, "_id" + " DESC LIMIT 1");
            // An empty cursor makes moveToLast return false, which leaves the placeholder object
            // untouched.
            if (cursor != null && cursor.moveToLast()) {
                oxygen.id = cursor.getInt(cursor.getColumnIndex("_id"));
                oxygen.time = cursor.getInt(cursor.getColumnIndex("time"));
                oxygen.sn = cursor.getString(cursor.getColumnIndex("sn"));
                oxygen.userId = cursor.getInt(cursor.getColumnIndex("userId"));
                oxygen.oxygenSleepMax = cursor.getInt(cursor.getColumnIndex("oxygenSleepMax"));
                oxygen.oxygenSleepMin = cursor.getInt(cursor.getColumnIndex("oxygenSleepMin"));
                oxygen.oxygenSleepAvg = cursor.getInt(cursor.getColumnIndex("oxygenSleepAvg"));
                oxygen.oxygenDayMax = cursor.getInt(cursor.getColumnIndex("oxygenDayMax"));
                oxygen.oxygenDayMin = cursor.getInt(cursor.getColumnIndex("oxygenDayMin"));
                oxygen.oxygenDayAvg = cursor.getInt(cursor.getColumnIndex("oxygenDayAvg"));
                oxygen.recentOxygen = cursor.getInt(cursor.getColumnIndex("recentOxygen"));
                oxygen.data = cursor.getString(cursor.getColumnIndex("data"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭游标
            if (cursor != null) {
                cursor.close();
            }
        }

        // Callers cannot test for null to detect a missing row; they have to check the returned
        // object's fields, such as its id.
        return oxygen;

    }
}
