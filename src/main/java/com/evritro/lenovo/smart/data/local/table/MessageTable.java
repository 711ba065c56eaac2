/*
 * SQL text for the message table, which holds three reminder settings, each with repeat, interval,
 * start and end columns.
 */
package com.evritro.lenovo.smart.data.local.table;

public class MessageTable {
    public static final String MESSAGE_TABLE_NAME = "message";
    /**
     * Start and end columns are TEXT while repeat and interval are INTEGER. The table has no user
     * column, so rows here are not tied to any user.
     */
    public static final String CREATE_MESSAGE_TABLE = "CREATE TABLE " + MESSAGE_TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "sitRepeat INTEGER,"
            + "sitInterval INTEGER,"
            + "sitStart TEXT,"
            + "sitEnd TEXT,"
            + "drinkRepeat INTEGER,"
            + "drinkInterval INTEGER,"
            + "drinkStart TEXT,"
            + "drinkEnd TEXT,"
            + "medicineRepeat INTEGER,"
            + "medicineInterval INTEGER,"
            + "medicineStart TEXT,"
            + "medicineEnd TEXT"
            + ");";
    public static final String DROP_MESSAGE_TABLE = "DROP TABLE IF EXISTS " + MESSAGE_TABLE_NAME;

}
