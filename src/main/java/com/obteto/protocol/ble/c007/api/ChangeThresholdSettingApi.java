/*
 * Sends a threshold value as a single byte at index 8 of a 10-byte frame with command bytes 0x16
 * and 0x02. Any reply that passes the inherited ack check matches and counts as success.
 */
package com.obteto.protocol.ble.c007.api;

public class ChangeThresholdSettingApi extends BaseBleApiService {
    private int mTimes;

    public ChangeThresholdSettingApi(int tag, int times) {
        super(tag);
        mTimes = times;
    }

    @Override
    public boolean callback(byte[] values, byte tag) {
        return isNormalAck(values, tag);
    }

    @Override
    public boolean success(byte[] values, byte tag) {
        return true;
    }

    @Override
    public byte[] make() {
        byte[] ret = new byte[]{0x23, 0x01, 0x04, 0x31, 0x00, 0x01, 0x16, 0x02, 0, 0};
        ret[2] = (byte) makeProtocolLength(ret);
        ret[4] = (byte) mTag;
        // Only the low 8 bits of mTimes are kept, so 300 (0x12C) would be sent as 44 (0x2C).
        ret[8] = (byte)mTimes;
        ret[9] = makeProtocolCheck(ret);
        return ret;
    }

    @Override
    public boolean answer() {
        return true;
    }
}
