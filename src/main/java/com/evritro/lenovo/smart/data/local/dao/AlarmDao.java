/*
 * Reads and writes alarm rows: writes build ContentValues from an Alarm, and reads map cursor rows
 * back onto Alarm objects, with all content-resolver work done by Rows. Listing is limited to the
 * stored user id from Rows.user(). getAlarmTimeList keeps only the enabled alarms and turns each
 * one into a timestamp through CalendarUtils.
 */
package com.evritro.lenovo.smart.data.local.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evritro.lenovo.smart.data.local.WatchInfo.AlarmInfo;
import com.evritro.lenovo.smart.data.local.WatchInfo.AlarmInfo.Alarm;
import com.evritro.lenovo.smart.util.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the stored user's watch alarms through AlarmInfo.CONTENT_URI. alarm_id is the
 * row's _id; the high bit (128) of alarm_flag tells that the alarm is on.
 */
public class AlarmDao {

    /**
     * Inserts the alarm (returning its new _id) or updates the row with alarm.alarm_id (returning
     * that id); -1 when the write fails.
     */
    public static int insertOrUpdateAlarmInfo(Context con, Alarm alarm, boolean bInsert) {
        // _id is never put into the values, so an insert lets the provider assign it, and an
        // update uses the id only in the where clause built by Rows.
        ContentValues values = new ContentValues();
        values.put("alarm_hour", alarm.alarm_hour);
        values.put("alarm_minute", alarm.alarm_minute);
        values.put("user_id", alarm.user_id);
        values.put("alarm_flag", alarm.alarm_flag);
        values.put("isRepeat", alarm.isRepeat);
        return Rows.insertOrUpdate(con, AlarmInfo.CONTENT_URI, values, bInsert, alarm.alarm_id);
    }

    /**
     * Columns are looked up by name in a projection of all columns (Rows.query passes null), so
     * each name here must exist in the alarm table.
     */
    private static Alarm read(Cursor cursor) {
        Alarm alarm = new AlarmInfo().new Alarm();
        alarm.alarm_id = cursor.getInt(cursor.getColumnIndex("_id"));
        alarm.alarm_hour = cursor.getInt(cursor.getColumnIndex("alarm_hour"));
        alarm.alarm_minute = cursor.getInt(cursor.getColumnIndex("alarm_minute"));
        alarm.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
        alarm.alarm_flag = cursor.getInt(cursor.getColumnIndex("alarm_flag"));
        alarm.isRepeat = cursor.getInt(cursor.getColumnIndex("isRepeat"));
        return alarm;
    }

    private static List<Alarm> query(Context con, String selection, String[] args) {
        // Ascending _id keeps alarms in the order they were created.
        return Rows.query(con, AlarmInfo.CONTENT_URI, AlarmDao::read, selection, args, "_id ASC");
    }

    public static List<Alarm> getAllAlarm(Context con) {
        return query(con, "user_id = ?", new String[]{Rows.user()});
    }

    /**
     * The alarm with that id, or null.
     */
    public static Alarm getAlarmById(Context con, int id) {
        // Rows.first returns null for an empty list, and that is also what a failed query
        // produces.
        return Rows.first(query(con, "_id = ?", new String[]{String.valueOf(id)}));
    }

    public static boolean removeAlarm(Context con, int id) {
        // Returns false both when no row had that id and when the delete threw.
        return Rows.delete(con, AlarmInfo.CONTENT_URI, "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Today's times (milliseconds) of the alarms that are on.
     */
    public static List<Long> getAlarmTimeList(Context con) {
        List<Long> times = new ArrayList<>();
        for (Alarm alarm : getAllAlarm(con)) {
            // Only bit 0x80 is tested. Example: a flag of 0x81 (129) counts as on, and 0x01 counts
            // as off. The lower bits are not read here.
            if ((alarm.alarm_flag & 0x80) != 0) {
                // One time for each enabled alarm, in _id order. Hour and minute are passed
                // exactly as stored.
                times.add(CalendarUtils.getTimeByHourAndMinute(alarm.alarm_hour, alarm.alarm_minute));
            }
        }
        return times;
    }
}
