/*
 * Builds the frame that sets a time icon from a position byte and a 16-bit value. The reply is
 * matched by its flow byte and accepted when its status byte is zero.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * 设置时间的图标
 */
public class TimePositionApi extends BaseBleApiService {
    private int mPosition, mValue;

    public TimePositionApi(int tag, int position, int value) {
        super(tag);
        this.mPosition = position;
        this.mValue = value;
    }

    @Override
    public boolean callback(byte[] values, byte flow) {
        return isNormalAck(values, flow) && values[4] == flow;
    }

    @Override
    public boolean success(byte[] values, byte flow) {
        return isNormalAck(values, flow) && values[5] == 0x00;
    }

    @Override
    public byte[] make() {
        byte[] values = {0x23, 0x01, 0x06, 0x31, 0x00, 0x04, 0x03, 0x33, 0x00, 0x00, 0x00, 0x00};
        values[2] = (byte) makeProtocolLength(values);
        values[4] = (byte) mTag;
        values[8] = (byte) mPosition;
        // The value goes out big-endian in two bytes, so 0x0123 becomes 0x01 then 0x23, and any
        // bits above 16 are dropped.
        values[9] = (byte) (mValue >> 8);
        values[10] = (byte) (mValue);
        values[11] = makeProtocolCheck(values);
        return values;
    }

    @Override
    public boolean answer() {
        return true;
    }
}
