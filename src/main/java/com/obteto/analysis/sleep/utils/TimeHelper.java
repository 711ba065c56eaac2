/*
 * Formats a Date as year-month-day hour:minute text and compares or matches two Dates by calendar
 * day only. It also measures the minutes between two times at most a day apart and formats a
 * minute count as HH:mm. All fields are read with the deprecated Date getters in the default time
 * zone.
 */
package com.obteto.analysis.sleep.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeHelper {

    private static final String Y_M_D_H_M = "yyyy-MM-dd HH:mm";

    /**
     * 获取年月日时分字符串
     */
    public static String getYMDHMString(Date date) {
        // A new formatter on each call, because SimpleDateFormat keeps mutable state and is not
        // thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(Y_M_D_H_M, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * 日期大小比较
     *
     * @return 0 代表相等 返回1 代表 date1 大   -1代表date2 大
     */
    public static int compareDate(Date date1, Date date2) {
        // Only year, month and day of month are compared, so different times on the same day
        // return 0.
        if (date1.getYear() > date2.getYear()) {
            return 1;
        } else if (date1.getYear() < date2.getYear()) {
            return -1;
        } else {
            if (date1.getMonth() > date2.getMonth()) {
                return 1;
            } else if (date1.getMonth() < date2.getMonth()) {
                return -1;
            } else {
                if (date1.getDate() > date2.getDate()) {
                    return 1;
                } else if (date1.getDate() < date2.getDate()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        }
    }

    public static boolean isEqual(Date date1, Date date2) {
        return (date1.getYear() == date2.getYear()) && (date1.getMonth() == date2.getMonth()) && (date1.getDate() == date2.getDate());
    }

    /**
     * 获取两个时间差，date1大于date2
     */
    public static int getDateDistance(Date date1, Date date2) {
        // Null input or date2 after date1 gives 0, not an error or a negative value.
        if (date1 != null && date2 != null) {
            if (date2.after(date1)) {
                return 0;
            }
        } else {
            return 0;
        }

        if (date1.getDate() == date2.getDate()) {
            return date1.getHours() * 60 + date1.getMinutes() - date2.getHours() * 60 - date2.getMinutes();
        } else {
            // Any day-of-month difference counts as one day; for example date2 23:30 and date1
            // 00:45 give 45 + 1440 - 1410 = 75.
            return date1.getHours() * 60 + date1.getMinutes() + 24 * 60 - date2.getHours() * 60 - date2.getMinutes();
        }
    }

    /**
     * 转换为时钟式时间
     */
    public static String getStringFromMin(int min) {
        // Hours do not wrap at 24: 75 gives "01:15" and 1500 gives "25:00".
        int h = min / 60;
        int m = min % 60;
        String mh = String.valueOf(h);
        String mm = String.valueOf(m);
        if (h < 10) {
            mh = "0" + mh;
        }

        if (m < 10) {
            mm = "0" + mm;
        }

        return mh + ":" + mm;
    }
}
