/*
 * Formats the offset a zone has at this moment.
 */
package com.obteto.protocol.ble.util;

import java.util.TimeZone;

/**
 * Names a time zone by its current offset from GMT, e.g. "GMT+08:00".
 */
public class TimeZoneUtil {

    public static String getCurrentTimeZone(TimeZone timeZone) {
        // Daylight saving is included because the offset is taken at the current instant. Example:
        // -330 minutes gives sign '-' and prints "GMT-05:30".
        int offsetMinutes = timeZone.getOffset(System.currentTimeMillis()) / 60000;
        char sign = offsetMinutes < 0 ? '-' : '+';
        offsetMinutes = Math.abs(offsetMinutes);
        return String.format(java.util.Locale.US, "GMT%c%02d:%02d", sign, offsetMinutes / 60, offsetMinutes % 60);
    }
}
