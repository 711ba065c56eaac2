/*
 * Builds the same weather frame as WeatherApi but with 0x80 at index 5. The constructor turns
 * negative temperatures into 8-bit two's complement, and make() packs the type and temperatures.
 * Any reply that isNormalAck accepts counts as both matched and successful.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * 设置天气信息
 */
public class WeatherSetApi extends BaseBleApiService {
    /**
     * 天气类型及温度（负温度以补码保存）
     */
    private int mWeatherType, mCurrentTemp, mLowTemp, mHighTemp;

    public WeatherSetApi(int tag, int weatherType, int lowTemp, int highTemp, int currentTemp) {
        super(tag);
        this.mWeatherType = weatherType;
        mLowTemp = lowTemp;
        if (lowTemp < 0) {
            // For -1 to -255 this gives 256 minus the magnitude, so -12 becomes 244 (0xF4).
            mLowTemp = (Math.abs(lowTemp) ^ 0xff) + 1;
        }
        mHighTemp = highTemp;
        if (highTemp < 0) {
            mHighTemp = (Math.abs(highTemp) ^ 0xff) + 1;
        }
        mCurrentTemp = currentTemp;
        if (currentTemp < 0) {
            mCurrentTemp = (Math.abs(currentTemp) ^ 0xff) + 1;
        }
    }

    @Override
    public boolean callback(byte[] values, byte flow) {
        return isNormalAck(values,flow);
    }

    @Override
    public boolean success(byte[] values, byte flow) {
        return true;
    }

    @Override
    public byte[] make() {
        byte[] values = {0x23, 0x01, 0x08, 0x31, 0x00, (byte)0x80, 0x01, 0x10, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        values[2] = (byte) makeProtocolLength(values);
        values[4] = (byte) mTag;
        // The weather type is sent big-endian in two bytes, so 0x0102 goes out as 0x01 then 0x02.
        values[8] = (byte) (mWeatherType >> 8);
        values[9] = (byte) (mWeatherType);
        values[10] = (byte) (mLowTemp);
        values[11] = (byte) (mHighTemp);
        values[12] = (byte) (mCurrentTemp);
        values[13] = makeProtocolCheck(values);
        return values;
    }

    @Override
    public boolean answer() {
        return true;
    }
}
