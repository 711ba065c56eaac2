/*
 * Sets the device clock from a Date in an 18-byte frame. Bytes 8 to 13 hold the BCD year, month,
 * day, hour, minute and second. Bytes 14 and 15 hold the UTC offset as whole hours plus hundredths
 * of an hour, and byte 16 holds the weekday. Every field is read from mDate in the default time
 * zone. Replies are matched as normal acks that echo the tag, and success needs status byte 5 to
 * be zero.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.BCDHelper;
import com.obteto.protocol.ble.util.TimeZoneUtil;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * 设置 MCU时间
 */
public class McuTimeApi extends BaseBleApiService {

    private Date mDate;

    public McuTimeApi(int tag, Date date) {
        super(tag);
        mDate = date;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean callback(byte[] bytes, byte flow) {
        return isNormalAck(bytes, flow) && bytes[4] == flow;
    }

    @Override
    public boolean success(byte[] bytes, byte flow) {
        return isNormalAck(bytes, flow) && bytes[5] == 0;
    }


    @Override
    public byte[] make() {
        byte[] data = {(byte) 0x23, (byte) 0x01, (byte) 0x0b, (byte) 0X31, (byte) 0X00,
                (byte) 0X01, (byte) 0X01, (byte) 0X08,                      //数据包协议类控制头，用于标识该数据包
                (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00,   //本地时间：年月日时分秒，BCD编码
                (byte) 0X00, (byte) 0X00,                                    //时区
                (byte) 0X00,                                                 //星期
                (byte) 0X00};                                                //checksum

        //固定字段
        data[2] = (byte) makeProtocolLength(data);
        data[4] = (byte) mTag;

        // getYear counts from 1900 and getMonth from 0, so 100 is subtracted and 1 is added; e.g.
        // a getYear of 124 is sent as 24.
        int year = mDate.getYear() - 100;
        int month = mDate.getMonth() + 1;
        int day = mDate.getDate();
        int hour = mDate.getHours();
        int minute = mDate.getMinutes();
        int second = mDate.getSeconds();

        byte[] bcdYear = BCDHelper.str2Bcd(String.valueOf(year));
        byte[] bcdMonth = BCDHelper.str2Bcd(String.valueOf(month));
        byte[] bcdDay = BCDHelper.str2Bcd(String.valueOf(day));
        byte[] bcdHour = BCDHelper.str2Bcd(String.valueOf(hour));
        byte[] bcdMinute = BCDHelper.str2Bcd(String.valueOf(minute));
        byte[] bcdSecond = BCDHelper.str2Bcd(String.valueOf(second));

        data[8] = bcdYear[0];   //当前本地时间年，BCD编码
        data[9] = bcdMonth[0];   //当前本地时间月，两位BCD编码
        data[10] = bcdDay[0];     //当前本地时间日，两位BCD编码
        data[11] = bcdHour[0];    //当前本地时间小时，两位BCD编码
        data[12] = bcdMinute[0];  //当前本地时间分，两位BCD编码
        data[13] = bcdSecond[0];   //当前本地时间秒，两位BCD编码

        Calendar calendar = Calendar.getInstance();
        TimeZoneUtil.getCurrentTimeZone(calendar.getTimeZone());
        // getTimezoneOffset gives the minutes to add to local time to reach UTC, so negating it
        // gives minutes east of UTC; e.g. UTC+5:30 gives 330.
        int num = 0 - mDate.getTimezoneOffset();
        // The minutes left over after whole hours become hundredths of an hour: 30 minutes gives
        // 0.5 and byte 15 becomes 50, while 45 minutes gives 75.
        int l = Math.abs(num) % 60;
        float afterF = l / 60f;
        BigDecimal bigDecimal = new BigDecimal(afterF);
        float afterDotNumDouble = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        int afterDot = (int) (afterDotNumDouble * 100);
        // Integer division truncates toward zero, so UTC-3:30 (num -210) sends -3 as 0xFD in byte
        // 14 and 50 in byte 15; only the hour byte carries the sign.
        data[14] = (byte) (num / 60);   //区域时间 小时整数部分，时区差为UTC+8，则该值为0x08
        data[15] = (byte) afterDot;   //区域时间 小时两位小数，分钟0-60映射到0-99

        // DAY_OF_WEEK runs from 1 for Sunday, so subtracting 1 makes Sunday 0; it is the weekday
        // of the date sent.
        calendar.setTime(mDate);
        data[16] = (byte) (calendar.get(Calendar.DAY_OF_WEEK) - 1);       //当前本地时间，星期日为0x00，星期一为0x01，以此类推

        data[17] = makeProtocolCheck(data);
        return data;
    }
}
