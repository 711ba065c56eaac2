/*
 * Asks the device whether the sedentary reminder is on. make sends a 9-byte query, and callback
 * accepts a reply whose bytes 5 to 7 yield 0x08, 0x03, 0x51 and that passes checkFlow. onSuccess
 * then maps byte 8 to a Boolean.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 久坐开关查询
 */
public class LongSitSwitchStatusApi extends BaseModelApiService<Boolean> {

    public LongSitSwitchStatusApi(int tag) {
        super(tag);
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean callback(byte[] bytes, byte flow) {
        boolean[] ret = new boolean[1];
        // Replies of 8 bytes or fewer are rejected before bytes 5 to 7 are read.
        if (7 >= bytes.length) {
            return false;
        }
        int dataType = ByteHelper.calculateHigh(bytes[5]);
        int dataType1 = ByteHelper.calculateHigh(bytes[6]);
        int dataType2 = ByteHelper.calculateHigh(bytes[7]);
        if (0x08 == dataType && 0x03 == dataType1 && 0x51 == dataType2) {
            ret[0] = true;
            return ret[0] && checkFlow(bytes);
        }
        return false;
    }

    @Override
    public boolean success(byte[] bytes, byte flow) {
        return true;
    }


    @Override
    public byte[] make() {
        byte[] data = {(byte) 0x23, (byte) 0x01, (byte) 0x03, (byte) 0X31, (byte) 0X00,
                (byte) 0X02,(byte) 0X03, (byte) 0X51, (byte) 0X00};

        data[2] = (byte) makeProtocolLength(data);
        data[4] = (byte) mTag;
        data[8] = makeProtocolCheck(data);
        return data;
    }

    @Override
    public Boolean onSuccess(byte[] bytes) {
        // Only a value of 1 means on; 0 or any other value returns false. No length is checked
        // here, so the reply must hold at least 9 bytes.
        return (1 == ByteHelper.calculateHigh(bytes[8]));
    }
}
