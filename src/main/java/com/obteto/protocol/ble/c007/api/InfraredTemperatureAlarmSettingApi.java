/*
 * Sends an infrared temperature alarm setting in the same layout as the environment alarm setting,
 * but with 0xB1 at byte 7. A flag goes in byte 8, then the low and high limits, each scaled by ten
 * and stored as 16-bit two's complement, high byte first. isNormalAck judges the reply.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * 设置红外温度报警
 */
public class InfraredTemperatureAlarmSettingApi extends BaseBleApiService {
    private boolean mSwitch; //开关
    private int mLowTemp; //低温点
    private int mHighTemp; //高温点

    public InfraredTemperatureAlarmSettingApi(int tag, boolean enable, float lowTemp, float highTemp) {
        super(tag);

        mSwitch = enable;

        mLowTemp = (int)(lowTemp * 10);

        //负数转为16位补码
        if(mLowTemp < 0) {
            // Example: -0.5 gives -5, 5 ^ 0xFFFF is 0xFFFA, and plus one is 0xFFFB. Truncation
            // toward zero turns -0.55 into -5 as well.
            mLowTemp = (Math.abs(mLowTemp) ^ 0xFFFF);
            mLowTemp += 1;
        }

        mHighTemp = (int)(highTemp * 10);

        if(mHighTemp < 0) {
            mHighTemp = (Math.abs(mHighTemp) ^ 0xFFFF);
            mHighTemp += 1;
        }
    }

    @Override
    public byte[] make() {
        byte[] buffer = {35, 1, 3, 49, 0, 1, 3, -79, 0, 0, 0, 0, 0, 0};

        buffer[2] = (byte)makeProtocolLength(buffer);
        buffer[4] = (byte)mTag;
        buffer[8] = mSwitch ? (byte)1 : (byte)0;
        buffer[9] = (byte)(mLowTemp >> 8);
        buffer[10] = (byte)mLowTemp;
        buffer[11] = (byte)(mHighTemp >> 8);
        buffer[12] = (byte)mHighTemp;
        buffer[13] = makeProtocolCheck(buffer);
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
