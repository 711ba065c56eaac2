/*
 * SQL text for the user table, which holds profile, plan and token fields for each user.
 */
package com.evritro.lenovo.smart.data.local.table;

public class UserTable {
    public static final String USER_TABLE_NAME = "user";
    /**
     * _id has no AUTOINCREMENT, so an id given on insert is stored as is, and one left out takes
     * the next rowid. height, weight and plan_sleep are TEXT while plan_step is INTEGER.
     */
    public static final String CREATE_USER_TABLE = "CREATE TABLE " + USER_TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY,"
            + "tag TEXT,"
            + "nickname TEXT,"
            + "sex INTEGER,"
            + "birthday TEXT,"
            + "job_id INTEGER,"
            + "face TEXT,"
            + "create_time INTEGER,"
            + "status INTEGER,"
            + "plan_step INTEGER,"
            + "plan_sleep TEXT,"
            + "height TEXT,"
            + "planSleepStart INTEGER,"
            + "planSleepEnd INTEGER,"
            + "token TEXT,"
            + "weight TEXT"
            + ");";
    public static final String DROP_USER_TABLE = "DROP TABLE IF EXISTS " + USER_TABLE_NAME;
}
