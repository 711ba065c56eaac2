/*
 * Sends one on/off flag to the device; success also needs a zero status byte in the
 * acknowledgement.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.ByteHelper;

public class SportSceneApi extends BaseBleApiService {

    private boolean mStatus;

    public SportSceneApi(int tag, boolean status) {
        super(tag);
        mStatus = status;
    }

    @Override
    public byte[] make() {
        byte[] value = {0x23, 0x01, 0x04, 0x31, 0x00, 0x04, 0x10, 0x01, 0x00, 0x00};
        value[2] = (byte) makeProtocolLength(value);
        value[4] = (byte) mTag;
        // true is sent as 1 and false as 0, before the check byte is computed.
        value[8] = (byte) (mStatus ? 1 : 0);
        value[9] = makeProtocolCheck(value);
        return value;
    }

    @Override
    public boolean callback(byte[] value, byte packId) {
        if (value.length < 7) {
            return false;
        }
        return isNormalAck(value, packId);
    }

    @Override
    public boolean success(byte[] value, byte packId) {
        // callback has already accepted the acknowledgement; a non-zero byte at offset 5 marks it
        // a failure.
        return ByteHelper.calculateHigh(value[5]) == 0;
    }

    @Override
    public boolean answer() {
        return true;
    }
}
