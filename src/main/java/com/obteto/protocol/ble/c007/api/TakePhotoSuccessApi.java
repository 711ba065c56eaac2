/*
 * Sends a one-byte status value with service byte 0x08 and command 0x03 0x22, and matches the
 * reply through checkFlow rather than isNormalAck.
 */
package com.obteto.protocol.ble.c007.api;

public class TakePhotoSuccessApi extends BaseBleApiService {
    private int mFlow;
    private int mStatus;

    public TakePhotoSuccessApi(int tag, int status) {
        super(tag);
        // mFlow is a copy of the tag, and it is what make() writes at offset 4.
        mFlow = tag;
        mStatus = status;
    }

    @Override
    public boolean callback(byte[] bytes, byte service_index) {
        return checkFlow(bytes);
    }

    @Override
    public boolean answer() {
        return false;
    }

    @Override
    public byte[] make() {
        byte[] bytes = {(byte) 0x23, 0x01, 0x04, 0x31, 0x00, 0x08, 0x03, 0x22, 0x00, 0x00};
        bytes[2] = (byte) makeProtocolLength(bytes);
        bytes[4] = (byte) mFlow;
        // The status is truncated to its low 8 bits.
        bytes[8] = (byte) mStatus;
        bytes[9] = makeProtocolCheck(bytes);
        return bytes;
    }

    @Override
    public boolean success(byte[] bytes, byte service_index) {
        return true;
    }
}
