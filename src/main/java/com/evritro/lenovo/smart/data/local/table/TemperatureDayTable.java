/*
 * SQL text for the temperature_day table, which has the same layout as heart_day with temperature
 * sleep and day maximum, minimum and average.
 */
package com.evritro.lenovo.smart.data.local.table;

public class TemperatureDayTable {
    public static final String TEMPERATURE_DAY_TABLE_NAME = "temperature_day";
    /**
     * INTEGER affinity keeps a value such as 36.5 as a real number and turns only 37.0 into the
     * integer 37. Readers should not assume whole numbers.
     */
    public static final String CREATE_TEMPERATURE_DAY_TABLE = "CREATE TABLE " + TEMPERATURE_DAY_TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "time INTEGER,"
            + "sn TEXT,"
            + "userId INTEGER,"
            + "temperatureSleepMax INTEGER,"
            + "temperatureSleepMin INTEGER,"
            + "temperatureSleepAvg INTEGER,"
            + "temperatureDayMax INTEGER,"
            + "temperatureDayMin INTEGER,"
            + "temperatureDayAvg INTEGER,"
            + "recentTemperature INTEGER,"
            + "data TEXT,"
            + "post INTEGER"
            + ");";
    public static final String DROP_TEMPERATURE_DAY_TABLE = "DROP TABLE IF EXISTS " + TEMPERATURE_DAY_TABLE_NAME;
}
