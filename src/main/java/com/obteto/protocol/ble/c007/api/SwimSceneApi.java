/*
 * Sends a boolean flag as one byte with command 0x13 0x01, and accepts the device's normal
 * acknowledgement once the reply is at least seven bytes long.
 */
package com.obteto.protocol.ble.c007.api;

public class SwimSceneApi extends BaseBleApiService {
    private boolean mStatus;

    public SwimSceneApi(int tag, boolean status) {
        super(tag);
        mStatus = status;
    }

    @Override
    public boolean callback(byte[] bytes, byte service_index) {
        if (bytes.length < 7) {
            return false;
        }
        return isNormalAck(bytes, service_index);
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public byte[] make() {
        byte[] bytes = {0x23, 0x01, 0x04, 0x31, 0x00, 0x04, 0x13, 0x01, 0x00, 0x00};
        bytes[2] = (byte) makeProtocolLength(bytes);
        bytes[4] = (byte) mTag;
        // Offset 8 carries 1 for true and 0 for false; the check byte follows at offset 9.
        bytes[8] = (byte) (mStatus ? 1 : 0);
        bytes[9] = makeProtocolCheck(bytes);
        return bytes;
    }

    @Override
    public boolean success(byte[] bytes, byte service_index) {
        return true;
    }
}
