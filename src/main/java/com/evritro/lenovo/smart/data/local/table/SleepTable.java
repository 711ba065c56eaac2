/*
 * SQL text for the sleep table, which holds timed sleep records with minute splits, a sleep type
 * and a post flag.
 */
package com.evritro.lenovo.smart.data.local.table;

public class SleepTable {
    public static final String SLEEP_TABLE_NAME = "sleep";
    /**
     * Every column besides _id, time and sn is declared INTIGER. The INT in that name gives
     * integer affinity, so these values behave as they would in INTEGER columns.
     */
    public static final String CREATE_SLEEP_TABLE = "CREATE TABLE " + SLEEP_TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "time INTEGER,"
            + "sn TEXT,"
            + "user_id INTIGER,"
            + "update_time INTIGER,"
            + "total_minutes INTIGER,"
            + "deep_minutes INTIGER,"
            + "shallow_minutes INTIGER,"
            + "awake_minutes INTIGER,"
            + "sleep_type INTIGER,"
            + "post INTIGER"
            + ");";
    public static final String DROP_SLEEP_TABLE = "DROP TABLE IF EXISTS " + SLEEP_TABLE_NAME;

}
