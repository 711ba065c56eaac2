/*
 * Encodes a Date into the frame that sets the band's clock. It writes the date and time fields
 * through BCDHelper.str2Bcd, then the UTC offset and the weekday, all read in the JVM's default
 * time zone. The reply is matched only by its flow byte equalling the tag.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.BCDHelper;
import com.obteto.protocol.ble.util.TimeZoneUtil;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * 设置手环时间
 */
public class TimeSetApi extends BaseBleApiService {

    private Date mDate;

    public TimeSetApi(int tag, Date date) {
        super(tag);
        mDate = date;
    }

    @Override
    public boolean callback(byte[] values, byte flow) {
        return flow == (byte) mTag;
    }

    @Override
    public byte[] make() {
        byte[] values = {0x23, 0x01, 0x0b, 0x31, 0x00, 0x08, 0x01, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        values[2] = (byte) makeProtocolLength(values);
        values[4] = (byte) mTag;
        // 构建时间
        int year = mDate.getYear();
        // getYear() counts from 1900, so removing 100 leaves the two-digit year of a 2000s date:
        // 2024 is 124, which becomes 24.
        year -= 100;
        int month = mDate.getMonth();
        month += 1;
        int day = mDate.getDate();
        int h = mDate.getHours();
        int min = mDate.getMinutes();
        int sec = mDate.getSeconds();
        byte[] yearBcd = BCDHelper.str2Bcd(String.valueOf(year));
        byte[] monthBcd = BCDHelper.str2Bcd(String.valueOf(month));
        byte[] dayBcd = BCDHelper.str2Bcd(String.valueOf(day));
        byte[] hBcd = BCDHelper.str2Bcd(String.valueOf(h));
        byte[] minBcd = BCDHelper.str2Bcd(String.valueOf(min));
        byte[] secBcd = BCDHelper.str2Bcd(String.valueOf(sec));
        values[8] = yearBcd[0];
        values[9] = monthBcd[0];
        values[10] = dayBcd[0];
        values[11] = hBcd[0];
        values[12] = minBcd[0];
        values[13] = secBcd[0];
        Calendar calendar = Calendar.getInstance();
        TimeZoneUtil.getCurrentTimeZone(calendar.getTimeZone());
        // getTimezoneOffset() gives minutes behind UTC, so negating it gives minutes ahead of UTC:
        // UTC+5:30 yields 330.
        int offsetMinutes = 0 - mDate.getTimezoneOffset();
        int sum = Math.abs(offsetMinutes) % 60;
        float x = (sum / (float) 60);
        BigDecimal b = new BigDecimal(x);
        float m = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        float r = m * 100;
        // Integer division truncates toward zero, so the sign stays in this byte: 330 gives 5, and
        // -210 (UTC-3:30) gives -3.
        values[14] = (byte) (offsetMinutes / 60);
        // The leftover minutes go out unsigned as hundredths of an hour: 30 minutes becomes 0.50
        // and is sent as 50, and 45 minutes is sent as 75.
        values[15] = (byte) r;
        // The weekday of the date sent, Sunday 0 as in the MCU time frame.
        calendar.setTime(mDate);
        values[16] = (byte) (calendar.get(Calendar.DAY_OF_WEEK) - 1);
        values[17] = makeProtocolCheck(values);
        return values;
    }

    @Override
    public boolean answer() {
        return false;
    }

    @Override
    public boolean success(byte[] values, byte flow) {
        return true;
    }
}
