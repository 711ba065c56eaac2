/*
 * SQL text for the watch_sport table, which holds per-session records with heart range, steps,
 * calories and distance.
 */
package com.evritro.lenovo.smart.data.local.table;

public class WatchSportTable {
    public static final String WATCH_SPORT_TABLE_NAME = "watch_sport";
    /**
     * heartOrigin is a single TEXT value, while calories and sportDistance are FLOAT. Rows are
     * keyed by _id only, so inserting the same session twice gives two rows.
     */
    public static final String CREATE_WATCH_SPORT_TABLE = "CREATE TABLE " + WATCH_SPORT_TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "user_id INTEGER,"
            + "sn TEXT,"
            + "startTime INTEGER,"
            + "duration INTEGER,"
            + "sportType INTEGER,"
            + "calories FLOAT,"
            + "heartOrigin TEXT,"
            + "maxHeart INTEGER,"
            + "minHeart INTEGER,"
            + "step INTEGER,"
            + "sportUIType INTEGER,"
            + "sportDistance FLOAT,"
            + "sportHR INTEGER,"
            + "post INTEGER"
            + ");";
    public static final String DROP_WATCH_SPORT_TABLE = "DROP TABLE IF EXISTS " + WATCH_SPORT_TABLE_NAME;

}
