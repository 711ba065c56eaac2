/*
 * Builds a fixed 9-byte camera frame that differs from the blood-pressure one only in its two
 * command bytes. Any reply carrying the same tag matches and counts as success.
 */
package com.obteto.protocol.ble.c007.api;

public class CameraHeartApi extends BaseBleApiService {
    public CameraHeartApi(int tag) {
        super(tag);
    }

    @Override
    public boolean callback(byte[] values, byte tag) {
        // The match uses the tag argument alone and never reads values, so even an empty reply
        // passes.
        return tag == (byte) mTag;
    }

    @Override
    public boolean success(byte[] values, byte tag) {
        return true;
    }

    @Override
    public byte[] make() {
        byte[] ret = new byte[]{0x23, 0x01, 0x03, 0x31, 0x00, (byte) 0x80, 0x03, 0x23, 0x00};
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
