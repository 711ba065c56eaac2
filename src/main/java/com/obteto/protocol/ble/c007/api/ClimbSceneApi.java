/*
 * Turns the climb scene on or off by putting 1 or 0 at index 8 of a 10-byte frame with command
 * bytes 0x11 and 0x01. Replies shorter than seven bytes are rejected before the inherited ack
 * check runs, and any match counts as success.
 */
package com.obteto.protocol.ble.c007.api;

public class ClimbSceneApi extends BaseBleApiService {
    private boolean mStatus;

    public ClimbSceneApi(int tag, boolean status) {
        super(tag);
        mStatus = status;
    }

    @Override
    public boolean callback(byte[] values, byte tag) {
        if (values.length < 7)
            return false;
        return isNormalAck(values, tag);
    }

    @Override
    public boolean success(byte[] values, byte tag) {
        return true;
    }

    @Override
    public byte[] make() {
        byte[] ret = new byte[]{0x23, 1, 0x04, 0x31, 0, 0x04, 0x11, 1, 0, 0};
        // The inherited length helper overwrites the template's 0x04 placeholder. This must happen
        // before the checksum, because the checksum covers this byte.
        ret[2] = (byte) makeProtocolLength(ret);
        ret[4] = (byte) mTag;
        ret[8] = (byte) (mStatus ? 0x01 : 0x00);
        ret[9] = makeProtocolCheck(ret);
        return ret;
    }

    @Override
    public boolean answer() {
        return true;
    }
}
