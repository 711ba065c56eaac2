/*
 * Sends four one-byte parameters to the device in one frame and treats a normal acknowledgement as
 * success.
 */
package com.obteto.protocol.ble.c007.api;

public class SpecialEventApi extends BaseBleApiService {
    private int mShackTime;
    private int mShackStr;
    private int mFlashTime;
    private int mFlashFre;

    public SpecialEventApi(int tag, int shackTime, int shackStr, int flashTime, int flashFre) {
        super(tag);
        mShackTime = shackTime;
        mShackStr = shackStr;
        mFlashTime = flashTime;
        mFlashFre = flashFre;
    }

    @Override
    public byte[] make() {
        byte[] value = {(byte) 0x23, 0x01, 0x04, 0x31, 0X00, 0x04, 0x03, (byte) 0xA1,
                0x00, 0x00, 0x00, 0x00, 0x00};
        value[2] = (byte) makeProtocolLength(value);
        value[4] = (byte) mTag;
        // Values are narrowed to bytes, so only 0 to 255 survive intact; 300 would be sent as 44.
        value[8] = (byte) mShackTime;
        value[9] = (byte) mShackStr;
        value[10] = (byte) mFlashTime;
        value[11] = (byte) mFlashFre;
        // The check byte goes last and is computed after the four parameters are in place.
        value[value.length - 1] = makeProtocolCheck(value);
        return value;
    }

    @Override
    public boolean callback(byte[] value, byte packId) {
        return isNormalAck(value, packId);
    }

    @Override
    public boolean success(byte[] value, byte packId) {
        return true;
    }

    @Override
    public boolean answer() {
        return true;
    }
}
