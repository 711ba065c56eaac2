/*
 * Holds one row of reminder settings for three kinds of reminder and turns the drink and medicine
 * settings into lists of times. getMessage reads the row with the lowest _id and applies no user
 * filter. The time-list methods call getMessage, check the repeat flag, and pass start, end and
 * interval to SystemUtils.getListByStartAndEndTime. removeMessage deletes every row, so getMessage
 * returns null until a new row is inserted. The sitting settings are stored and read, but no time
 * list is built for them here.
 */
package com.evritro.lenovo.smart.data.local.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evritro.lenovo.smart.data.local.WatchInfo.MessageInfo;
import com.evritro.lenovo.smart.data.local.WatchInfo.MessageInfo.Message;
import com.evritro.lenovo.smart.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the one row of reminder settings (sitting, drinking, medicine) through
 * MessageInfo.CONTENT_URI. Start and end times are "HH:mm", intervals are hours.
 */
public class MessageDao {

    /**
     * Inserts the row (returning its new _id) or updates the row with message.id (returning that
     * id); -1 when the write fails.
     */
    public static int insertOrUpdateMessageInfo(Context con, Message message, boolean bInsert) {
        // All twelve settings columns are written each time; _id is left out so the provider
        // assigns it on insert.
        ContentValues values = new ContentValues();
        values.put("sitRepeat", message.sitRepeat);
        values.put("sitInterval", message.sitInterval);
        values.put("sitStart", message.sitStart);
        values.put("sitEnd", message.sitEnd);
        values.put("drinkRepeat", message.drinkRepeat);
        values.put("drinkInterval", message.drinkInterval);
        values.put("drinkStart", message.drinkStart);
        values.put("drinkEnd", message.drinkEnd);
        values.put("medicineRepeat", message.medicineRepeat);
        values.put("medicineInterval", message.medicineInterval);
        values.put("medicineStart", message.medicineStart);
        values.put("medicineEnd", message.medicineEnd);
        return Rows.insertOrUpdate(con, MessageInfo.CONTENT_URI, values, bInsert, message.id);
    }

    /**
     * The stored settings, or null when none are stored.
     */
    public static Message getMessage(Context con) {
        // With no selection, every row is read and the lowest _id wins, so when more than one row
        // exists only the first-created one is used.
        return Rows.first(Rows.query(con, MessageInfo.CONTENT_URI, MessageDao::read, null, null, "_id ASC"));
    }

    private static Message read(Cursor cursor) {
        Message message = new MessageInfo().new Message();
        message.id = cursor.getInt(cursor.getColumnIndex("_id"));
        message.sitRepeat = cursor.getInt(cursor.getColumnIndex("sitRepeat"));
        message.sitInterval = cursor.getInt(cursor.getColumnIndex("sitInterval"));
        message.sitStart = cursor.getString(cursor.getColumnIndex("sitStart"));
        message.sitEnd = cursor.getString(cursor.getColumnIndex("sitEnd"));
        message.drinkRepeat = cursor.getInt(cursor.getColumnIndex("drinkRepeat"));
        message.drinkInterval = cursor.getInt(cursor.getColumnIndex("drinkInterval"));
        message.drinkStart = cursor.getString(cursor.getColumnIndex("drinkStart"));
        message.drinkEnd = cursor.getString(cursor.getColumnIndex("drinkEnd"));
        message.medicineRepeat = cursor.getInt(cursor.getColumnIndex("medicineRepeat"));
        message.medicineInterval = cursor.getInt(cursor.getColumnIndex("medicineInterval"));
        message.medicineStart = cursor.getString(cursor.getColumnIndex("medicineStart"));
        message.medicineEnd = cursor.getString(cursor.getColumnIndex("medicineEnd"));
        return message;
    }

    /**
     * Today's reminder times (milliseconds); none when the reminder is off.
     */
    private static List<Long> getTimeList(int repeat, int interval, String start, String end) {
        // Only repeat == 1 turns the reminder on; 0 or any other value gives an empty list.
        if (repeat != 1) {
            return new ArrayList<>();
        }
        // Start and end ("HH:mm") and the interval in hours are passed unchanged, and the times
        // are built by SystemUtils.
        return SystemUtils.getListByStartAndEndTime(start, end, interval);
    }

    public static List<Long> getDrinkTimeList(Context con) {
        Message message = getMessage(con);
        // A missing settings row is treated as all reminders off, so callers always get a list and
        // never null.
        if (message == null) {
            return new ArrayList<>();
        }
        return getTimeList(message.drinkRepeat, message.drinkInterval, message.drinkStart, message.drinkEnd);
    }

    public static List<Long> getMedicineTimeList(Context con) {
        Message message = getMessage(con);
        if (message == null) {
            return new ArrayList<>();
        }
        return getTimeList(message.medicineRepeat, message.medicineInterval, message.medicineStart, message.medicineEnd);
    }

    public static boolean removeMessage(Context con) {
        // A null selection deletes every row. Returns false when the table was already empty or
        // the delete threw.
        return Rows.delete(con, MessageInfo.CONTENT_URI, null, null);
    }
}
