/*
 * Sends a caller-supplied notification mask as four big-endian bytes at indexes 8 to 11 of a
 * 13-byte frame, with the inherited length and checksum filled in. A reply matches when the ack
 * check passes and byte 4 equals the tag. Success needs byte 5 to be zero.
 */
package com.obteto.protocol.ble.c007.api;

public class CancelNotifyApi extends BaseBleApiService {
    private long mValue;

    public CancelNotifyApi(int tag, long value) {
        super(tag);
        mValue = value;
    }

    @Override
    public boolean callback(byte[] values, byte tag) {
        return isNormalAck(values, tag) && values[4] == tag;
    }

    @Override
    public boolean success(byte[] values, byte tag) {
        return isNormalAck(values, tag) && values[5] == 0x00;
    }

    @Override
    public byte[] make() {
        byte[] ret = new byte[]{0x23, 0x01, 0x07, 0x31, 0x00, 0x04, 0x03, 0x04, 0, 0, 0, 0, 0};
        ret[2] = (byte) makeProtocolLength(ret);
        ret[4] = (byte) mTag;
        // Only the low 32 bits of the long are sent; the shifts and byte casts drop any higher
        // bits.
        ret[8] = (byte) (mValue >> 24);
        ret[9] = (byte) (mValue >> 16);
        ret[10] = (byte) (mValue >> 8);
        ret[11] = (byte) mValue;
        ret[12] = makeProtocolCheck(ret);
        return ret;
    }

    @Override
    public boolean answer() {
        return true;
    }
}
