/*
 * SQL text for the sleep_day table, which holds daily sleep totals and data per time, serial and
 * user.
 */
package com.evritro.lenovo.smart.data.local.table;

public class SleepDayTable {
    public static final String SLEEP_DAY_TABLE_NAME = "sleep_day";
    /**
     * awake_minutes and begin_time are declared TEXT, so a number stored there is kept as text.
     * The other minute counts are integer-affine through INTIGER.
     */
    public static final String CREATE_SLEEP_DAY_TABLE = "CREATE TABLE " + SLEEP_DAY_TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "time INTEGER,"
            + "sn TEXT,"
            + "userId INTIGER,"
            + "total_minutes INTIGER,"
            + "deep_minutes INTIGER,"
            + "shallow_minutes INTIGER,"
            + "awake_times INTIGER,"
            + "awake_minutes TEXT,"
            + "begin_time TEXT,"
            + "time_out INTIGER,"
            + "data TEXT,"
            + "post INTEGER"
            + ");";
    public static final String DROP_SLEEP_DAY_TABLE = "DROP TABLE IF EXISTS " + SLEEP_DAY_TABLE_NAME;

}
