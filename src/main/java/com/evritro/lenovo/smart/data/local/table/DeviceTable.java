/*
 * SQL text for the device table, which keeps per-user device records: serial, name, model, type,
 * firmware id and firmware version.
 */
package com.evritro.lenovo.smart.data.local.table;

public class DeviceTable {
    public static final String DEVICE_TABLE_NAME = "device";
    public static final String CREATE_DEVICE_TABLE = "CREATE TABLE " + DEVICE_TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "user_id INTEGER,"
            + "firmwareId INTEGER,"
            + "type INTEGER,"
            + "sn TEXT,"
            + "deviceName TEXT,"
            + "deviceModel TEXT,"
            + "firmwareVersion TEXT"
            + ");";
    /**
     * IF EXISTS lets this run on a database where the table was never created, so drop-then-create
     * works on fresh and old databases alike.
     */
    public static final String DROP_DEVICE_TABLE = "DROP TABLE IF EXISTS " + DEVICE_TABLE_NAME;
}
