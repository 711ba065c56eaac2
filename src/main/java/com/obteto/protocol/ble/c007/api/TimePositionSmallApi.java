/*
 * Builds the frame that sets a small time icon from a position byte and a one-byte value. The
 * reply is matched by its flow byte and accepted when its status byte is zero.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * 设置时间小图标
 */
public class TimePositionSmallApi extends BaseBleApiService {

    private int mPosition, mValue;

    public TimePositionSmallApi(int tag, int position, int value) {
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
        byte[] values = {0x23, 0x01, 0x05, 0x31, 0x00, 0x04, 0x03, 0x32, 0x00, 0x00, 0x00};
        values[2] = (byte) makeProtocolLength(values);
        values[4] = (byte) mTag;
        values[8] = (byte) mPosition;
        // Only the low 8 bits are sent, so a value of 300 goes out as 44.
        values[9] = (byte) mValue;
        values[10] = makeProtocolCheck(values);
        return values;
    }

    @Override
    public boolean answer() {
        return true;
    }
}
