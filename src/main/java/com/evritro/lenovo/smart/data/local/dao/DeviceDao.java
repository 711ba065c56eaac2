/*
 * Stores and looks up the watches bound by a user. Writes go through Rows.insertOrUpdate with
 * ContentValues built from a Device, and reads map every column back onto a Device. Both lookups
 * filter by the stored user id. getDeviceBySn also filters by serial number, so a watch with that
 * serial number under another user id is not returned.
 */
package com.evritro.lenovo.smart.data.local.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evritro.lenovo.smart.data.local.WatchInfo.DeviceInfo;
import com.evritro.lenovo.smart.data.local.WatchInfo.DeviceInfo.Device;

import java.util.List;

/**
 * Data access for the watches the stored user has bound, through DeviceInfo.CONTENT_URI.
 */
public class DeviceDao {

    /**
     * Inserts the watch (returning its new _id) or updates the row with device.id (returning that
     * id); -1 when the write fails.
     */
    public static int insertOrUpdateDeviceInfo(Context con, Device device, boolean bInsert) {
        // _id is left out of the values: on insert the provider assigns it, and on update it
        // appears only in the where clause.
        ContentValues values = new ContentValues();
        values.put("user_id", device.user_id);
        values.put("firmwareId", device.firmwareId);
        values.put("type", device.type);
        values.put("sn", device.sn);
        values.put("deviceName", device.deviceName);
        values.put("deviceModel", device.deviceModel);
        values.put("firmwareVersion", device.firmwareVersion);
        return Rows.insertOrUpdate(con, DeviceInfo.CONTENT_URI, values, bInsert, device.id);
    }

    /**
     * The int and string columns are read by name from the full projection that Rows.query asks
     * for.
     */
    private static Device read(Cursor cursor) {
        Device device = new DeviceInfo().new Device();
        device.id = cursor.getInt(cursor.getColumnIndex("_id"));
        device.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
        device.firmwareId = cursor.getInt(cursor.getColumnIndex("firmwareId"));
        device.type = cursor.getInt(cursor.getColumnIndex("type"));
        device.sn = cursor.getString(cursor.getColumnIndex("sn"));
        device.deviceName = cursor.getString(cursor.getColumnIndex("deviceName"));
        device.deviceModel = cursor.getString(cursor.getColumnIndex("deviceModel"));
        device.firmwareVersion = cursor.getString(cursor.getColumnIndex("firmwareVersion"));
        return device;
    }

    private static List<Device> query(Context con, String selection, String[] args) {
        return Rows.query(con, DeviceInfo.CONTENT_URI, DeviceDao::read, selection, args, "_id ASC");
    }

    public static List<Device> getAllDevice(Context con) {
        // Returns the stored user's watches in _id order, or an empty list when the query fails.
        return query(con, "user_id = ?", new String[]{Rows.user()});
    }

    /**
     * The user's watch with that serial number, or null.
     */
    public static Device getDeviceBySn(Context con, String sn) {
        // If several rows match, the ascending _id order makes the earliest-created row the one
        // returned.
        return Rows.first(query(con, "user_id = ? and sn = ?", new String[]{Rows.user(), sn}));
    }
}
