/*
 * SQL text for the heart_day table, with one summary row per time, serial and user holding the
 * sleep and day maximum, minimum and average rates.
 */
package com.evritro.lenovo.smart.data.local.table;

public class HeartDayTable {
    public static final String HEART_DAY_TABLE_NAME = "heart_day";
    /**
     * The user column here is userId, while the heart table uses user_id, so queries must use the
     * spelling of the table they target. data is a single TEXT value.
     */
    public static final String CREATE_HEART_DAY_TABLE = "CREATE TABLE " + HEART_DAY_TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "time INTEGER,"
            + "sn TEXT,"
            + "userId INTEGER,"
            + "heartSleepMax INTEGER,"
            + "heartSleepMin INTEGER,"
            + "heartSleepAvg INTEGER,"
            + "heartDayMax INTEGER,"
            + "heartDayMin INTEGER,"
            + "heartDayAvg INTEGER,"
            + "recentHeart INTEGER,"
            + "data TEXT,"
            + "post INTEGER"
            + ");";
    public static final String DROP_HEART_DAY_TABLE = "DROP TABLE IF EXISTS " + HEART_DAY_TABLE_NAME;
}
