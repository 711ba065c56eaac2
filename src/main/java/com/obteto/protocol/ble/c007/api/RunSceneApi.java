/*
 * Sends a single on/off flag to the device and treats any normal acknowledgement as success.
 */
package com.obteto.protocol.ble.c007.api;

public class RunSceneApi extends BaseBleApiService {

    private boolean mStatus;

    public RunSceneApi(int tag, boolean status) {
        super(tag);
        mStatus = status;
    }

    @Override
    public byte[] make() {
        byte[] value = {0x23, 0x01, 0x04, 0x31, 0x00, 0x04, 0x12, 0x01, 0x00, 0x00};
        value[2] = (byte) makeProtocolLength(value);
        value[4] = (byte) mTag;
        // The flag is encoded as 1 for on and 0 for off, and is written before the check byte is
        // computed.
        value[8] = (byte) (mStatus ? 1 : 0);
        value[9] = makeProtocolCheck(value);
        return value;
    }

    @Override
    public boolean callback(byte[] value, byte packId) {
        // Packets shorter than seven bytes are rejected before isNormalAck reads them.
        if (value.length < 7) {
            return false;
        }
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
