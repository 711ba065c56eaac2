/*
 * Renders the common Date, Time and Timezone protobuf messages as text. Each method logs every
 * field through Logger under TAG, then builds a string of lines, each ending in a newline. The
 * string starts with a "common/X======" header followed by one "common/X/field = value" line per
 * field. The methods share no state and can be called in any order. A null message throws at its
 * first getter.
 */
package com.melrenia.zhbraceletsdk.service.protocol;

import wear.protocol.proto.CommonProto;

import com.melrenia.zhbraceletsdk.service.Logger;

public class CommonDataFormatter {

    private static final String TAG = "CommonTools";

    /**
     * 封装日期
     *
     * @param date
     */
    public static String formatDate(CommonProto.Date date) {
        // The year, month and day values are printed as raw numbers, with no padding or date
        // validation.
        StringBuilder sb = new StringBuilder();
        Logger.log(TAG, "数据封装 = common/Date======");
        Logger.log(TAG, "数据封装 = common/Date/year = " + date.getYear());
        Logger.log(TAG, "数据封装 = common/Date/month = " + date.getMonth());
        Logger.log(TAG, "数据封装 = common/Date/day = " + date.getDay());
        sb.append("common/Date======" + "\n");
        sb.append("common/Date/year = " + date.getYear() + "\n");
        sb.append("common/Date/month = " + date.getMonth() + "\n");
        sb.append("common/Date/day = " + date.getDay() + "\n");
        return sb.toString();
    }

    /**
     * 封装时间
     *
     * @param time
     */
    public static String formatTime(CommonProto.Time time) {
        // The minute line keeps the label "minuter", both in the log and in the returned text.
        StringBuilder sb = new StringBuilder();
        Logger.log(TAG, "数据封装 = common/Time======");
        Logger.log(TAG, "数据封装 = common/Time/hour = " + time.getHour());
        Logger.log(TAG, "数据封装 = common/Time/minuter = " + time.getMinute());
        Logger.log(TAG, "数据封装 = common/Time/second = " + time.getSecond());
        Logger.log(TAG, "数据封装 = common/Time/millisecond = " + time.getMillisecond());
        sb.append("common/Time======" + "\n");
        sb.append("common/Time/hour = " + time.getHour() + "\n");
        sb.append("common/Time/minuter = " + time.getMinute() + "\n");
        sb.append("common/Time/second = " + time.getSecond() + "\n");
        // Milliseconds come last, after hour, minute and second, in both the log and the returned
        // text.
        sb.append("common/Time/millisecond = " + time.getMillisecond()+"\n");
        return sb.toString();
    }

    /**
     * 封装时区
     *
     * @param timezone
     */
    public static String formatTimezone(CommonProto.Timezone timezone) {
        // Offset and dst_saving are printed as raw values with no unit conversion, and the id is
        // appended as stored.
        StringBuilder sb = new StringBuilder();
        Logger.log(TAG, "数据封装 = common/Timezone======");
        Logger.log(TAG, "数据封装 = common/Timezone/offset = " + timezone.getOffset());
        Logger.log(TAG, "数据封装 = common/Timezone/dst_saving = " + timezone.getDstSaving());
        Logger.log(TAG, "数据封装 = common/Timezone/id = " + timezone.getId());
        sb.append("common/Timezone======" + "\n");
        sb.append("common/Timezone/offset = " + timezone.getOffset() + "\n");
        sb.append("common/Timezone/dst_saving = " + timezone.getDstSaving() + "\n");
        sb.append("common/Timezone/id = " + timezone.getId() + "\n");
        return sb.toString();
    }
}
