/*
 * Subclasses such as DailyBean inherit this date as the stamp of when each record starts.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;

/**
 * Common part of the health records: the start time of the record, "yyyy-MM-dd HH:mm:ss".
 */
public class BaseBean implements Serializable {
    public String date;
}
