/*
 * Sets the long-sit reminder by writing the interval into the data byte after the 0x05 set index.
 * callback() accepts the reply through isNormalAck.
 */
package com.obteto.protocol.ble.c001.api;

import java.util.Date;

/**
 * 设置设备长坐
 *
 * 设置长坐：
 *
 * 比如：
 *
 * 5/20 I:24 05 02 0A 01 05 00 08 #扩展性强，目前只需要最后一位有效，两段时间预留，提醒时长预留
 *
 * 5/20 D:° 24 02 01-> :24 02 01 55 00 12
 *
 * Description
 *
 * 命令符
 *
 * 0x24
 *
 * 长度
 *
 * 0x04
 *
 * 数据区
 *
 * [0]0x02
 *
 * Command
 *
 * 0x0A
 *
 * [1]Index
 *
 * 0x01
 *
 * [2]0x05：设置长坐提醒
 *
 * [3][4][5][6][7][8]预留，目前无需处理
 *
 * [9] 如果bit0～bit6为0，表示关闭长坐提醒。否则开启。
 */
public class LongSitSetStatusApi extends BaseBleApiService {

    private Date mStartTime1;
    private Date mEndTime1;
    private Date mStartTime2;
    private Date mEndTime2;
    /**
     * The interval is sent as one byte, so only its low eight bits go out; for example, 300 is
     * sent as 44. Per the header, zero in bits 0–6 turns the reminder off.
     */
    private int mInterval;

    public LongSitSetStatusApi(int BleCallbackTag, Date startTime1, Date endTime1, Date startTime2, Date endTime2, int interval) {
        super(BleCallbackTag);
        mStartTime1 = startTime1;
        mEndTime1 = endTime1;
        mStartTime2 = startTime2;
        mEndTime2 = endTime2;
        mInterval = interval;
    }

    @Override
    public boolean success(byte[] datas, byte mi) {
        return true;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean callback(byte[] datas, byte mi) {
        return isNormalAck(datas);
    }

    @Override
    public byte[] make() {
        // Bytes 0–5 are the header and the set index, byte 6 receives the interval, and byte 7
        // receives the check.
        byte[] ret = {0x24, 0x04, 0x02, 0x0A, 0x01, 0x05, 0x00, 0x00};
        ret[1] = (byte) makeProtocolLength(ret);
        ret[6] = (byte) mInterval;
        ret[7] = makeProtocolCheck(ret);
        return ret;
    }
}
