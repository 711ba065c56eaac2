/*
 * Sends the do-not-disturb start and end times in a 13-byte frame, each as a BCD hour and minute.
 * make reads the hours and minutes from the two Dates in the default time zone. Replies must be
 * normal acks that echo the tag in byte 4, and success needs status byte 5 to be zero.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.BCDHelper;

import java.util.Date;

/**
 * 勿扰模式设置
 */
public class NotDisturbSetStatusApi extends BaseBleApiService {

    private Date mStart;
    private Date mEnd;
    private boolean mIsOpen;

    /**
     * @param tag     数据包流水号
     * @param start   开始时间，只有小时和分钟有效，格式：hh:mm
     * @param end     结束时间，只有小时和分钟有效，格式：hh:mm
     * @param isOpen  勿扰开关
     */
    public NotDisturbSetStatusApi(int tag, Date start, Date end, boolean isOpen) {
        // start and end must be non-null when make runs, since their hours and minutes are read
        // without checks.
        super(tag);
        this.mStart = start;
        this.mEnd = end;
        mIsOpen = isOpen;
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
        byte[] data = {(byte) 0x23, (byte) 0x01, (byte) 0x07, (byte) 0X31, (byte) 0X00,
                (byte) 0X01, (byte) 0X03, (byte) 0X62,                      //数据包协议类控制头，用于标识该数据包
                (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00,        //开始、结束时间，24小时制，BCD编码，表示格式 hh:mm
                (byte) 0X00};                                                //checksum

        //固定字段
        data[2] = (byte) makeProtocolLength(data);
        data[4] = (byte) mTag;
        data[8] = BCDHelper.str2Bcd(String.valueOf(mStart.getHours()))[0];           //开始时间，只有小时和分钟有效，格式：hh:mm
        data[9] = BCDHelper.str2Bcd(String.valueOf(mStart.getMinutes()))[0];
        data[10] = BCDHelper.str2Bcd(String.valueOf(mEnd.getHours()))[0];           //结束时间，只有小时和分钟有效，格式：hh:mm
        data[11] = BCDHelper.str2Bcd(String.valueOf(mEnd.getMinutes()))[0];

        // The checksum goes last, so it is taken over the finished frame.
        data[12] = makeProtocolCheck(data);
        return data;
    }
}
