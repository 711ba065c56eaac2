/*
 * SQL text that creates and drops the alarm table, whose rows hold an hour, a minute, a user id
 * and two integer flags.
 */
package com.evritro.lenovo.smart.data.local.table;

public class AlarmTable {
    public static final String ALARM_TABLE_NAME = "alarm";
    /**
     * There is no IF NOT EXISTS, so running this on a database that already has the table fails.
     * Run the drop first.
     */
    public static final String CREATE_ALARM_TABLE = "CREATE TABLE " + ALARM_TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "alarm_hour INTEGER,"
            + "alarm_minute INTEGER,"
            + "user_id INTEGER,"
            + "alarm_flag INTEGER,"
            + "isRepeat INTEGER"
            + ");";
    public static final String DROP_ALARM_TABLE = "DROP TABLE IF EXISTS " + ALARM_TABLE_NAME;
}
