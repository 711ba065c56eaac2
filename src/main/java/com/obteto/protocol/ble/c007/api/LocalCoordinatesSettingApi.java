/*
 * Builds a fixed 17-byte frame that carries a longitude and a latitude. The constructor scales
 * each one by one million into a signed 32-bit integer, and make writes both in big-endian order.
 * A reply is accepted when checkFlow passes, and success always reports true.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * 设置本地经纬度
 */
public class LocalCoordinatesSettingApi extends BaseBleApiService {

    private int mLongitude;
    private int mLatitude;

    public LocalCoordinatesSettingApi(int tag, float longitude, float latitude) {
        super(tag);
        // The float-to-int cast truncates toward zero; e.g. 120.5 becomes 120500000, which is sent
        // as 07 2E AF 20.
        mLongitude = (int) (longitude * 1000000);
        mLatitude = (int) (latitude * 1000000);
        // Negative values stay in two's complement form; e.g. -1.5 becomes -1500000 and is sent as
        // FF E9 1C A0.
        if (mLongitude < 0) {
            mLongitude = ~Math.abs(mLongitude) + 1;
        }
        if (mLatitude < 0) {
            mLatitude = ~Math.abs(mLatitude) + 1;
        }
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean callback(byte[] bytes, byte flow) {
        return checkFlow(bytes);
    }

    @Override
    public boolean success(byte[] bytes, byte flow) {
        return true;
    }

    @Override
    public byte[] make() {
        byte[] data = {(byte) 0x23, (byte) 0x01, (byte) 0x04, (byte) 0X31, (byte) 0X00, (byte) 0X08, (byte) 0X03, (byte) 0X94,
                (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00};

        data[2] = (byte) makeProtocolLength(data);
        data[4] = (byte) mTag;
        data[8] = (byte) (mLongitude >> 24);
        data[9] = (byte) (mLongitude >> 16);
        data[10] = (byte) (mLongitude >> 8);
        data[11] = (byte) mLongitude;
        data[12] = (byte) (mLatitude >> 24);
        data[13] = (byte) (mLatitude >> 16);
        data[14] = (byte) (mLatitude >> 8);
        data[15] = (byte) mLatitude;
        // The checksum is set last, after the length, tag and both coordinates, so it is taken
        // over the finished frame.
        data[16] = makeProtocolCheck(data);
        return data;
    }
}
