/*
 * Sets do-not-disturb by writing the start and end hour and minute plus an on/off flag into one
 * frame. callback() accepts the reply through isNormalAck.
 */
package com.obteto.protocol.ble.c001.api;

import java.util.Date;

/**
 * 勿扰模式
 * <p>
 * 要设置勿扰模式
 * 比如：
 * 5 / 20  I:24 08 02  04 03 16 28 06 28 01 BC
 * 5 / 20  D:24 02 01-> : 24 02 01 AA E4
 */
public class NotDisturbSetStatusApi extends BaseBleApiService {

    private Date mStart;
    private Date mEnd;
    private boolean mIsOpen;

    public NotDisturbSetStatusApi(int BleCallbackTag, Date start, Date end, boolean isOpen) {
        super(BleCallbackTag);
        mStart = start;
        mEnd = end;
        mIsOpen = isOpen;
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
        byte[] ret = {0x24, 0x08, 0x02, 0x04, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        ret[1] = (byte) makeProtocolLength(ret);
        // The Date getters read in the default time zone. A start of 22:40 goes out as 0x16 and
        // 0x28, as in the sample frame.
        ret[5] = (byte) mStart.getHours();
        ret[6] = (byte) mStart.getMinutes();
        ret[7] = (byte) mEnd.getHours();
        ret[8] = (byte) mEnd.getMinutes();
        // The on/off flag is 1 for on and 2 for off, not 0.
        ret[9] = (byte) (mIsOpen ? 0x01 : 0x02);
        ret[10] = makeProtocolCheck(ret);
        return ret;
    }
}
