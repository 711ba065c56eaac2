/*
 * SQL text for the temperature table, which holds single timed readings per serial and user.
 */
package com.evritro.lenovo.smart.data.local.table;

public class TemperatureTable {
    public static final String TEMPERATURE_TABLE_NAME = "temperature";
    /**
     * temperature_rate has INTEGER affinity. user_id and update_time are INTIGER, which also
     * resolves to integer affinity.
     */
    public static final String CREATE_TEMPERATURE_TABLE = "CREATE TABLE " + TEMPERATURE_TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "time INTEGER,"
            + "sn TEXT,"
            + "user_id INTIGER,"
            + "update_time INTIGER,"
            + "temperature_rate INTEGER"
            + ");";
    public static final String DROP_TEMPERATURE_TABLE = "DROP TABLE IF EXISTS " + TEMPERATURE_TABLE_NAME;
}
