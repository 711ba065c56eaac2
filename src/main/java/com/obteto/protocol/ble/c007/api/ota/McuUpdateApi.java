/*
 * Builds a 12-byte frame carrying the tag and the main, minor and test version numbers, and
 * accepts any reply that checkFlow passes; success always reports true and answer reports false.
 */
package com.obteto.protocol.ble.c007.api.ota;

import com.obteto.protocol.ble.c007.api.BaseBleApiService;

public class McuUpdateApi extends BaseBleApiService {

    private final int mMain;
    private final int mMinor;
    private final int mTest;

    public McuUpdateApi(int tag, int main, int minor, int test) {
        super(tag);
        mMain = main;
        mMinor = minor;
        mTest = test;
    }

    @Override
    public byte[] make() {
        byte[] makes = new byte[]{0x23, 0x01, 0x03, 0x31, 0x00, 0x04, 0x06, 0x05, 0x00, 0x00, 0x00, 0x00};
        // The length goes in first and the check byte last, after bytes 4 and 8 to 10 are set, so
        // the check covers the final content.
        makes[2] = (byte) makeProtocolLength((makes));
        makes[4] = (byte) mTag;
        makes[8] = (byte) mMain;
        makes[9] = (byte) mMinor;
        makes[10] = (byte) mTest;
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
