/*
 * Sends the power-saving mode as one byte in a ten-byte frame, with isNormalAck judging the reply.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * 设置省电模式
 */
public class GreenPowerModeSettingApi extends BaseBleApiService {

    private int Mode; //  1：open  0：close

    public GreenPowerModeSettingApi(int tag, int mode) {
        super(tag);
        this.Mode = mode;
    }

    @Override
    public byte[] make() {
        byte[] buffer = {35, 1, 4, 49, 0, 4, 3, -127, 0, 0};

        buffer[2] = (byte)makeProtocolLength(buffer);
        buffer[4] = (byte)mTag;
        // Mode is cast straight to a byte with no range check, so only its low eight bits reach
        // the device.
        buffer[8] = (byte)Mode;
        buffer[9] = makeProtocolCheck(buffer);

        return buffer;
    }

    @Override
    public boolean callback(byte[] data, byte tag) {
        return isNormalAck(data, tag);
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean success(byte[] data, byte check) {
        return true;
    }
}
