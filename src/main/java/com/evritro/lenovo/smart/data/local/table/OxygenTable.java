/*
 * SQL text for the oxygen table, which holds single timed oxygen readings per serial and user.
 */
package com.evritro.lenovo.smart.data.local.table;

public class OxygenTable {
    public static final String OXYGEN_TABLE_NAME = "oxygen";
    /**
     * This has the same shape as the heart table. The INTIGER columns still get integer affinity
     * in SQLite because the type name contains INT.
     */
    public static final String CREATE_OXYGEN_TABLE = "CREATE TABLE " + OXYGEN_TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "time INTEGER,"
            + "sn TEXT,"
            + "user_id INTIGER,"
            + "update_time INTIGER,"
            + "oxygen_rate INTEGER"
            + ");";
    public static final String DROP_OXYGEN_TABLE = "DROP TABLE IF EXISTS " + OXYGEN_TABLE_NAME;
}
