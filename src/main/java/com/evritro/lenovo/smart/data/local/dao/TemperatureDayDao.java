package com.evritro.lenovo.smart.data.local.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.evritro.lenovo.smart.data.local.WatchInfo.TemperatureDayInfo;
import com.evritro.lenovo.smart.data.local.WatchInfo.TemperatureDayInfo.TemperatureDay;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.OkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Data access for the per-day body temperature rows (time = start of the day in seconds) through
 * TemperatureDayInfo.CONTENT_URI, for the stored user and watch serial number.
 */
public class TemperatureDayDao {

    private static final String USER_SN = "userId = ? and sn = ?";

    private static String[] userSn(String... more) {
        String[] args = new String[2 + more.length];
        args[0] = String.valueOf(OkUtils.getPreUserId());
        args[1] = OkUtils.getPreSN();
        System.arraycopy(more, 0, args, 2, more.length);
        return args;
    }

    /**
     * Inserts the row (returning its new _id) or updates the row with temperature.id (returning
     * that id); -1 when the write fails.
     */
    public static int insertOrUpdateTemperatureDayInfo(Context con, TemperatureDay temperature, boolean bInsert) {
        ContentResolver resolver = con.getContentResolver();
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
        try {
            if (bInsert) {
                Uri uri = resolver.insert(TemperatureDayInfo.CONTENT_URI, values);
                return uri == null ? -1 : (int) Long.parseLong(uri.getLastPathSegment());
            }
            resolver.update(TemperatureDayInfo.CONTENT_URI, values, "_id = ?", new String[]{String.valueOf(temperature.id)});
            return temperature.id;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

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
        List<TemperatureDay> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = con.getContentResolver().query(TemperatureDayInfo.CONTENT_URI, null, selection, args, order);
            while (cursor != null && cursor.moveToNext()) {
                list.add(read(cursor));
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

    private static TemperatureDay first(List<TemperatureDay> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public static List<TemperatureDay> getAllTemperatureDay(Context con, int userId) {
        return query(con, USER_SN, new String[]{String.valueOf(userId), OkUtils.getPreSN()}, null);
    }

    /**
     * The _id of the user's row of that day from watch sn, or -1.
     */
    public static int getTemperatureDayByTime(Context con, int time, int userId, String sn) {
        TemperatureDay temperature = first(query(con, "userId = ? and time = ? and sn = ?",
                new String[]{String.valueOf(userId), String.valueOf(time), sn}, null));
        return temperature == null ? -1 : temperature.id;
    }

    public static TemperatureDay getTodayTemperature(Context con, int userId) {
        return getTemperatureByTime(con, userId, (int) (CalendarUtils.getTimesmorning() / 1000));
    }

    /**
     * The user's row of the day that starts at time (seconds), or null.
     */
    private static TemperatureDay getTemperatureByTime(Context con, int userId, int time) {
        return first(query(con, USER_SN + " and time = ?",
                new String[]{String.valueOf(userId), OkUtils.getPreSN(), String.valueOf(time)}, null));
    }

    /**
     * One entry per day for the last days days, oldest first; a day without a row is an empty
     * entry carrying only its time.
     */
    private static List<TemperatureDay> getLastDays(Context con, int days) {
        List<TemperatureDay> list = new ArrayList<>();
        int today = (int) (CalendarUtils.getTimesmorning() / 1000);
        for (int i = days - 1; i >= 0; i--) {
            int time = today - 24 * 60 * 60 * i;
            TemperatureDay temperature = first(query(con, USER_SN + " and time = ?", userSn(String.valueOf(time)), null));
            if (temperature == null) {
                temperature = new TemperatureDayInfo().new TemperatureDay();
                temperature.time = time;
            }
            list.add(temperature);
        }
        return list;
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
        List<TemperatureDay> list = new ArrayList<>();
        for (int i = 11; i >= 0; i--) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, -i);
            int start = (int) (CalendarUtils.getMonthOfYearStart(c) / 1000);
            int end = (int) (CalendarUtils.getMonthOfYearEnd(c) / 1000);
            TemperatureDay month = new TemperatureDayInfo().new TemperatureDay();
            month.time = start;
            int count = 0;
            float sum = 0;
            for (TemperatureDay day : query(con, USER_SN + " and time between ? and ?",
                    userSn(String.valueOf(start), String.valueOf(end)), "time ASC")) {
                if (day.temperatureDayAvg <= 0) {
                    continue;
                }
                count++;
                sum += day.temperatureDayAvg;
                if (day.temperatureDayMax > month.temperatureDayMax) {
                    month.temperatureDayMax = day.temperatureDayMax;
                }
                if (month.temperatureDayMin == 0 || (day.temperatureDayMin > 0 && day.temperatureDayMin < month.temperatureDayMin)) {
                    month.temperatureDayMin = day.temperatureDayMin;
                }
            }
            if (count > 0) {
                month.temperatureDayAvg = sum / count;
            }
            list.add(month);
        }
        return list;
    }

    public static List<TemperatureDay> getHistoryTemperatureDay(Context con) {
        return query(con, USER_SN, userSn(), "time ASC");
    }

    /**
     * The rows not yet uploaded (post = 0).
     */
    public static List<TemperatureDay> getLocalTemperatureDay(Context con) {
        return query(con, USER_SN + " and post = 0", userSn(), "time ASC");
    }

    /**
     * The newest row, or an empty TemperatureDay when there is none.
     */
    public static TemperatureDay getLastTemperatureDay(Context con) {
        TemperatureDay temperature = first(query(con, USER_SN, userSn(), "time DESC LIMIT 1"));
        return temperature == null ? new TemperatureDayInfo().new TemperatureDay() : temperature;
    }
}
