/*
 * Writes five setting values, one byte each, to the device in a single frame and accepts a normal
 * acknowledgement as completion.
 */
package com.obteto.protocol.ble.c007.api;

public class ShockSettingApi extends BaseBleApiService {

    private int mInComing;
    private int mMessage;
    private int mAlarm;
    private int mLongSit;
    private int mSportAims;

    public ShockSettingApi(int tag, int inComing, int message, int alarm, int longSit, int sportAims) {
        super(tag);
        mInComing = inComing;
        mMessage = message;
        mAlarm = alarm;
        mLongSit = longSit;
        mSportAims = sportAims;
    }

    @Override
    public byte[] make() {
        byte[] value = {(byte) 0x23, 0x01, 0x08, 0x31, 0x00, 0x01, 0x03, 0x71,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        value[2] = (byte) makeProtocolLength(value);
        value[4] = (byte) mTag;
        // Each value is cast to a byte, so only its low eight bits are sent: 257 goes out as 1,
        // and -1 as 0xFF.
        value[8] = (byte) mInComing;
        value[9] = (byte) mMessage;
        value[10] = (byte) mAlarm;
        value[11] = (byte) mLongSit;
        value[12] = (byte) mSportAims;
        // The last byte holds the check and is computed after all the fields are written.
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
