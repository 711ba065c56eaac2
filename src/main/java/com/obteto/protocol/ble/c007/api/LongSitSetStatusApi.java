/*
 * Sends two hour:minute time windows and a reminder interval in one 19-byte frame. The constructor
 * only stores the values. make reads the hours and minutes from each Date, BCD-encodes them into
 * bytes 8 to 15, and writes the interval as two big-endian bytes. callback matches a normal ack
 * that echoes the tag in byte 4. success also needs status byte 5 to be zero, the same byte
 * NormalAckApi fills with its status.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.BCDHelper;

import java.util.Date;

/**
 * 久坐提醒设置
 */
public class LongSitSetStatusApi extends BaseBleApiService {

    private Date mStartTime1;
    private Date mEndTime1;
    private Date mStartTime2;
    private Date mEndTime2;
    private int mInterval;

    /**
     * @param tag        数据包流水号
     * @param startTime1 提醒开始时间1，只有小时和分钟有效，格式：hh:mm
     * @param endTime1   提醒结束时间1，只有小时和分钟有效，格式：hh:mm
     * @param startTime2 提醒开始时间2，只有小时和分钟有效，格式：hh:mm
     * @param endTime2   提醒结束时间2，只有小时和分钟有效，格式：hh:mm
     * @param interval   提醒间隔，单位：分钟
     */
    public LongSitSetStatusApi(int tag, Date startTime1, Date endTime1, Date startTime2, Date endTime2,int interval) {
        // All four Dates must be non-null by the time make runs, since it calls getHours and
        // getMinutes on each without checks.
        super(tag);
        mStartTime1 = startTime1;
        mEndTime1 = endTime1;
        mStartTime2 = startTime2;
        mEndTime2 = endTime2;
        mInterval = interval;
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
        byte[] data = {(byte) 0x23, (byte) 0x01, (byte) 0x05, (byte) 0X31, (byte) 0X00,
                (byte) 0X01, (byte) 0X03, (byte) 0X52,                      //数据包协议类控制头，用于标识该数据包
                (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00,        //提醒时间1，24小时制，BCD编码，表示格式 hh:mm
                (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00,        //提醒时间2，24小时制，BCD编码，表示格式 hh:mm
                (byte) 0X00, (byte) 0X00,                                    //提醒间隔，单位：分钟
                (byte) 0X00};                                                //checksum

        //固定字段
        data[2] = (byte) makeProtocolLength(data);
        data[4] = (byte) mTag;
        // getHours and getMinutes use the default time zone, so the hours sent are local
        // wall-clock values.
        data[8] = BCDHelper.str2Bcd(String.valueOf(mStartTime1.getHours()))[0];   //提醒开始时间1，只有小时和分钟有效，格式：hh:mm
        data[9] = BCDHelper.str2Bcd(String.valueOf(mStartTime1.getMinutes()))[0];
        data[10] = BCDHelper.str2Bcd(String.valueOf(mEndTime1.getHours()))[0];   //提醒结束时间1，只有小时和分钟有效，格式：hh:mm
        data[11] = BCDHelper.str2Bcd(String.valueOf(mEndTime1.getMinutes()))[0];

        data[12] = BCDHelper.str2Bcd(String.valueOf(mStartTime2.getHours()))[0];   //提醒开始时间2，只有小时和分钟有效，格式：hh:mm
        data[13] = BCDHelper.str2Bcd(String.valueOf(mStartTime2.getMinutes()))[0];
        data[14] = BCDHelper.str2Bcd(String.valueOf(mEndTime2.getHours()))[0];   //提醒结束时间2，只有小时和分钟有效，格式：hh:mm
        data[15] = BCDHelper.str2Bcd(String.valueOf(mEndTime2.getMinutes()))[0];

        // Only the low 16 bits of mInterval are sent; e.g. 90 minutes is written as 00 5A.
        data[16] = (byte) (mInterval >> 8);      //提醒间隔，单位：分钟
        data[17] = (byte) mInterval;
        data[18] = makeProtocolCheck(data);

        return data;
    }
}
