/*
 * Builds a 12-byte frame with the tag and the main, minor and test version numbers at bytes 8 to
 * 10, and lets checkFlow judge replies; it differs from the MCU update frame in the byte 7 code.
 */
package com.obteto.protocol.ble.c007.api.ota;

import com.obteto.protocol.ble.c007.api.BaseBleApiService;

public class OTAStartApi extends BaseBleApiService {

    private final int mMain;
    private final int mMinor;
    private final int mTest;

    public OTAStartApi(int tag, int main, int minor, int test) {
        super(tag);
        mMain = main;
        mMinor = minor;
        mTest = test;
    }

    @Override
    public byte[] make() {
        byte[] makes = new byte[]{0x23, 0x01, 0x06, 0x31, 0x00, 0x04, 0x06, 0x01, (byte) mMain, (byte) mMinor, (byte) mTest, 0x00};
        makes[2] = (byte) makeProtocolLength((makes));
        makes[4] = (byte) mTag;
        // This is computed last so the check byte covers the length at byte 2 and the tag at byte
        // 4.
        makes[11] = makeProtocolCheck(makes);
        return makes;
    }

    @Override
    public boolean callback(byte[] b, byte flag) {
        return checkFlow(b);
    }

    @Override
    public boolean success(byte[] b, byte flag) {
        return true;
    }

    @Override
    public boolean answer() {
        return false;
    }
}
