/*
 * Sends an environment temperature alarm setting: an on/off flag plus low and high limits. The
 * constructor scales each limit by ten and stores negatives as 16-bit two's complement, and make
 * writes each one as a high and a low byte after the flag; isNormalAck judges the reply.
 */
package com.obteto.protocol.ble.c007.api;

public class EnvironmentTemperatureAlarmSettingApi extends BaseBleApiService {

    private boolean mSwitch; //开关
    private int mLowTemp; //低温点
    private int mHighTemp; //高温点

    public EnvironmentTemperatureAlarmSettingApi(int tag, boolean enable, float lowTemp, float highTemp) {
        super(tag);

        mSwitch = enable;

        mLowTemp = (int)(lowTemp * 10);

        //负数转为16位补码
        if(mLowTemp < 0) {
            // Example: -5.5 gives -55, 55 ^ 0xFFFF is 0xFFC8, and plus one is 0xFFC9. The cast
            // truncates toward zero, so -5.55 also gives -55.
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
        byte[] buffer = {35, 1, 3, 49, 0, 1, 3, -78, 0, 0, 0, 0, 0, 0};

        buffer[2] = (byte)makeProtocolLength(buffer);
        buffer[4] = (byte)mTag;
        buffer[8] = mSwitch ? (byte)1 : (byte)0;
        // High byte first: 36.5 becomes 365 and is sent as 0x01 then 0x6D. Only the low 16 bits of
        // each limit are sent.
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
