/*
 * SQL text for the oxygen_day table, which follows heart_day's layout with oxygen sleep and day
 * maximum, minimum and average.
 */
package com.evritro.lenovo.smart.data.local.table;

public class OxygenDayTable {
    public static final String OXYGEN_DAY_TABLE_NAME = "oxygen_day";
    /**
     * Column names match heart_day except for the oxygen prefix, so code shared between the two
     * must swap every prefixed column name and not only the table name.
     */
    public static final String CREATE_OXYGEN_DAY_TABLE = "CREATE TABLE " + OXYGEN_DAY_TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "time INTEGER,"
            + "sn TEXT,"
            + "userId INTEGER,"
            + "oxygenSleepMax INTEGER,"
            + "oxygenSleepMin INTEGER,"
            + "oxygenSleepAvg INTEGER,"
            + "oxygenDayMax INTEGER,"
            + "oxygenDayMin INTEGER,"
            + "oxygenDayAvg INTEGER,"
            + "recentOxygen INTEGER,"
            + "data TEXT,"
            + "post INTEGER"
            + ");";
    public static final String DROP_OXYGEN_DAY_TABLE = "DROP TABLE IF EXISTS " + OXYGEN_DAY_TABLE_NAME;
}
