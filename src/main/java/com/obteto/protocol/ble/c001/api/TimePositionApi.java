/*
 * Sets the watch hands to a time of day given in seconds, sending hours, minutes and seconds as
 * three separate bytes.
 */
package com.obteto.protocol.ble.c001.api;

/**
 * 描述: 设置指针时间（时、分、秒）
 */

public class TimePositionApi extends BaseBleApiService {
    /**
     * 小于2个字节
     */
    private int mPosition, mValue;

    public TimePositionApi(int gennal, int position, int value) {
        super(gennal);
        mPosition = position;
        mValue = value;
    }

    @Override
    public byte[] make() {
        byte[] result = new byte[]{(byte) 0x24, 6, 2, 5, 3, 0, 0, 0, 0};
        result[1] = (byte) makeProtocolLength(result);
        // For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds. Hours are not wrapped
        // at 24, and the cast cuts each part to 8 bits.
        result[5] = (byte) (mValue / 60 / 60);
        result[6] = (byte) (mValue / 60 % 60);
        result[7] = (byte) (mValue % 60);
        result[8] = makeProtocolCheck(result);
        return result;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean callback(byte[] bytes, byte check) {
        return isNormalAck(bytes);
    }

    @Override
    public boolean success(byte[] bytes, byte check) {
        return true;
    }
}
