/*
 * SQL text for the sport table, which holds sessions with a start, end, duration, type and track
 * list.
 */
package com.evritro.lenovo.smart.data.local.table;

public class SportTable {
    public static final String SPORT_TABLE_NAME = "sport";
    /**
     * distance, consumption and speed are TEXT, so SQLite stores and compares them as strings, not
     * numbers. trackList holds the whole track as one text value.
     */
    public static final String CREATE_SPORT_TABLE = "CREATE TABLE " + SPORT_TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "user_id INTEGER,"
            + "startTime INTEGER,"
            + "endTime INTEGER,"
            + "duration INTEGER,"
            + "trackList TEXT,"
            + "sport_type INTEGER,"
            + "distance TEXT,"
            + "consumption TEXT,"
            + "speed TEXT,"
            + "post INTEGER"
            + ");";
    public static final String DROP_SPORT_TABLE = "DROP TABLE IF EXISTS " + SPORT_TABLE_NAME;
}
