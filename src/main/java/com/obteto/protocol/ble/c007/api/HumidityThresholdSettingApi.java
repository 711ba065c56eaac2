/*
 * Sends a humidity threshold: a temperature point, scaled by ten and stored as 16-bit two's
 * complement when negative, followed by a percentage. isNormalAck judges the reply.
 */
package com.obteto.protocol.ble.c007.api;

public class HumidityThresholdSettingApi extends BaseBleApiService {

    private int mTemp; //温度点
    private int mPercent; //湿度点

    public HumidityThresholdSettingApi(int tag, float temp, int percent) {
        super(tag);

        mTemp = (int) (temp * 10);

        //负数转为16位补码
        if(mTemp < 0) {
            // Example: -10.5 gives -105, 105 ^ 0xFFFF is 0xFF96, and plus one is 0xFF97, which is
            // sent as 0xFF then 0x97.
            mTemp = (Math.abs(mTemp) ^ 0xFFFF);
            mTemp += 1;
        }

        mPercent = percent;
    }

    @Override
    public byte[] make() {
        byte[] buffer = {35, 1, 6, 49, 0, 1, 22, 1, 0, 0, 0, 0};

        buffer[2] = (byte)makeProtocolLength(buffer);
        buffer[4] = (byte)mTag;
        buffer[8] = (byte)(mTemp >> 8);
        buffer[9] = (byte)mTemp;
        // percent is cast to a byte, so only its low eight bits are sent.
        buffer[10] = (byte)mPercent;
        buffer[11] = makeProtocolCheck(buffer);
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
