/*
 * SQL text for the step_day table, which holds daily step, calorie and distance totals per time,
 * serial and user.
 */
package com.evritro.lenovo.smart.data.local.table;

public class StepDayTable {
    public static final String STEP_DAY_TABLE_NAME = "step_day";
    /**
     * calories and distance are declared FLOAT, which SQLite maps to REAL affinity.
     */
    public static final String CREATE_STEP_DAY_TABLE = "CREATE TABLE " + STEP_DAY_TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "time INTEGER,"
            + "sn TEXT,"
            + "userId INTEGER,"
            + "step INTEGER,"
            + "calories FLOAT,"
            + "distance FLOAT,"
            + "data TEXT,"
            + "post INTEGER"
            + ");";
    public static final String DROP_STEP_DAY_TABLE = "DROP TABLE IF EXISTS " + STEP_DAY_TABLE_NAME;
}
