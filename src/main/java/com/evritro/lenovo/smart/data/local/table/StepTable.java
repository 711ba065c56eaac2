/*
 * SQL text for the step table, which holds timed step counts, each with a duration, type and post
 * flag.
 */
package com.evritro.lenovo.smart.data.local.table;

public class StepTable {
    public static final String STEP_TABLE_NAME = "step";
    /**
     * This table uses user_id where step_day uses userId, so column names differ between the two
     * step tables.
     */
    public static final String CREATE_STEP_TABLE = "CREATE TABLE " + STEP_TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "time INTEGER,"
            + "sn TEXT,"
            + "duration INTEGER,"
            + "user_id INTEGER,"
            + "update_time INTEGER,"
            + "count INTEGER,"
            + "type INTEGER,"
            + "post INTEGER"
            + ");";
    public static final String DROP_STEP_TABLE = "DROP TABLE IF EXISTS " + STEP_TABLE_NAME;
}
