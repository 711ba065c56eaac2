package com.evritro.lenovo.smart.data.local.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.evritro.lenovo.smart.data.local.WatchInfo.DeviceInfo;
import com.evritro.lenovo.smart.data.local.WatchInfo.DeviceInfo.Device;
import com.evritro.lenovo.smart.util.OkUtils;

import java.util.ArrayList;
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
        ContentValues values = new ContentValues();
        values.put("user_id", device.user_id);
        values.put("firmwareId", device.firmwareId);
        values.put("type", device.type);
        values.put("sn", device.sn);
        values.put("deviceName", device.deviceName);
        values.put("deviceModel", device.deviceModel);
        values.put("firmwareVersion", device.firmwareVersion);
        try {
            if (bInsert) {
                Uri uri = con.getContentResolver().insert(DeviceInfo.CONTENT_URI, values);
                return uri == null ? -1 : (int) Long.parseLong(uri.getLastPathSegment());
            }
            con.getContentResolver().update(DeviceInfo.CONTENT_URI, values, "_id = ?", new String[]{String.valueOf(device.id)});
            return device.id;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private static List<Device> query(Context con, String selection, String[] args) {
        List<Device> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = con.getContentResolver().query(DeviceInfo.CONTENT_URI, null, selection, args, "_id ASC");
            while (cursor != null && cursor.moveToNext()) {
                Device device = new DeviceInfo().new Device();
                device.id = cursor.getInt(cursor.getColumnIndex("_id"));
                device.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                device.firmwareId = cursor.getInt(cursor.getColumnIndex("firmwareId"));
                device.type = cursor.getInt(cursor.getColumnIndex("type"));
                device.sn = cursor.getString(cursor.getColumnIndex("sn"));
                device.deviceName = cursor.getString(cursor.getColumnIndex("deviceName"));
                device.deviceModel = cursor.getString(cursor.getColumnIndex("deviceModel"));
                device.firmwareVersion = cursor.getString(cursor.getColumnIndex("firmwareVersion"));
                list.add(device);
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

    public static List<Device> getAllDevice(Context con) {
        return query(con, "user_id = ?", new String[]{String.valueOf(OkUtils.getPreUserId())});
    }

    /**
     * The user's watch with that serial number, or null.
     */
    public static Device getDeviceBySn(Context con, String sn) {
        List<Device> list = query(con, "user_id = ? and sn = ?", new String[]{String.valueOf(OkUtils.getPreUserId()), sn});
        return list.isEmpty() ? null : list.get(0);
    }
}
