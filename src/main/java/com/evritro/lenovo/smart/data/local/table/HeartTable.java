/*
 * SQL text for the heart table, which holds single timed heart-rate readings per serial and user.
 */
package com.evritro.lenovo.smart.data.local.table;

public class HeartTable {
    public static final String HEART_TABLE_NAME = "heart";
    /**
     * The declared type INTIGER still contains INT, so SQLite gives user_id and update_time
     * integer affinity.
     */
    public static final String CREATE_HEART_TABLE = "CREATE TABLE " + HEART_TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "time INTEGER,"
            + "sn TEXT,"
            + "user_id INTIGER,"
            + "update_time INTIGER,"
            + "heart_rate INTEGER"
            + ");";
    public static final String DROP_HEART_TABLE = "DROP TABLE IF EXISTS " + HEART_TABLE_NAME;

}
