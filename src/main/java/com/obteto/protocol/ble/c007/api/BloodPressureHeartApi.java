/*
 * Builds a fixed 9-byte blood-pressure frame whose only variable parts are the flow byte and the
 * checksum. A reply matches when its tag equals this instance's tag, and every match counts as
 * success.
 */
package com.obteto.protocol.ble.c007.api;

public class BloodPressureHeartApi extends BaseBleApiService {
    public BloodPressureHeartApi(int tag) {
        super(tag);
    }

    @Override
    public boolean callback(byte[] values, byte tag) {
        // mTag is cast to byte so that tags above 127 compare correctly with the signed argument.
        // For example, 200 becomes -56 on both sides.
        return tag == (byte) mTag;
    }

    @Override
    public boolean success(byte[] values, byte tag) {
        return true;
    }

    @Override
    public byte[] make() {
        byte[] ret = new byte[]{0x23, 0x01, 0x03, 0x31, 0x00, (byte) 0x80, 0x05, 0x0f, 0x00};
        ret[2] = (byte) makeProtocolLength(ret);
        ret[4] = (byte) mTag;
        ret[8] = makeProtocolCheck(ret);
        return ret;
    }

    @Override
    public boolean answer() {
        return false;
    }
}
