// Stand-in for com.yc.pedometer.utils.CalendarUtils (the S2Pro/S8 watch maker's SDK, not served by any
// registry): days as the SDK keys them, yyyyMMdd.
package com.yc.pedometer.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class CalendarUtils {

    private CalendarUtils() {
    }

    /** Today. */
    public static String getCalendar() {
        return getCalendar(0);
    }

    /** The day the given number of days from today (-1 is yesterday). */
    public static String getCalendar(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime());
    }
}
