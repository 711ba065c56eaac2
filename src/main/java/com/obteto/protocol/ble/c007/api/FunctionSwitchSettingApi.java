/*
 * Sends the screen-light and call-refuse switches packed into one byte, with isNormalAck judging
 * the reply.
 */
package com.obteto.protocol.ble.c007.api;

// 功能开关设置
public class FunctionSwitchSettingApi extends BaseBleApiService{
    private int lightScreen; //0关闭 1开启
    private int refuseCall; //0关闭 1开启

    public FunctionSwitchSettingApi(int tag, int lightScreen, int refuseCall) {
        super(tag);
        this.lightScreen = lightScreen;
        this.refuseCall = refuseCall;
    }

    @Override
    public byte[] make() {
        byte[] buffer = {35, 1, 8, 49, 0, 1, 3, -110, 0, 0, 0, 0, 0};

        buffer[2] = (byte)makeProtocolLength(buffer);
        buffer[4] = (byte)mTag;

        buffer[8] = 0;
        buffer[9] = 0;
        buffer[10] = 0;

        // Bit 0 holds lightScreen and bit 1 holds refuseCall, so 1 and 1 give 3, and 0 and 1 give
        // 2. Each value should be 0 or 1, because larger values spill into the other bit or
        // beyond.
        byte status = (byte)(lightScreen + (refuseCall<<1));
        buffer[11] = status;
        buffer[12] = makeProtocolCheck(buffer);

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
