/*
 * Builds the same frame as the small-icon position command, with command bytes 0x03 0x32, from a
 * position byte and a one-byte value. Replies are matched by their flow byte and accepted when the
 * status byte is zero.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * 设置时间小图标
 */
public class TimeSmallModeApi extends BaseBleApiService {
    private int mPosition, mValue;

    public TimeSmallModeApi(int tag, int mPosition, int mValue) {
        super(tag);
        this.mPosition = mPosition;
        this.mValue = mValue;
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
        // Values above 255 keep only their low byte, so 256 is sent as 0.
        values[9] = (byte) mValue;
        values[10] = makeProtocolCheck(values);
        return values;
    }

    @Override
    public boolean answer() {
        return true;
    }
}
