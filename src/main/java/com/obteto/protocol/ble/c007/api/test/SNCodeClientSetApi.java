/*
 * Builds a 20-byte write frame carrying a tag, one value byte and a caller-supplied payload. A
 * reply counts as handled when the base class's isNormalAck accepts it.
 */
package com.obteto.protocol.ble.c007.api.test;

import com.obteto.protocol.ble.c007.api.BaseBleApiService;

public class SNCodeClientSetApi extends BaseBleApiService {

    private int mBit;
    private byte[] mBytes;

    public SNCodeClientSetApi(int tag, int bit, byte[] bytes) {
        super(tag);
        mBit = bit;
        mBytes = bytes;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean success(byte[] bytes, byte flow) {
        return true;
    }

    @Override
    public boolean callback(byte[] bytes, byte flow) {
        return isNormalAck(bytes, flow);
    }

    @Override
    public byte[] make() {
        byte[] mData = new byte[]{
                35, 1, 14, 49, 0x00, 1, 1, 15,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0,  0, 0,
        };
        mData[2] = (byte) makeProtocolLength(mData);
        // The (byte) cast keeps only the low 8 bits, so a tag of 300 is sent as 44.
        mData[4] = (byte) mTag;
        mData[8] = (byte) mBit;
        // The payload fills bytes 9 onward. mBytes may therefore hold at most 10 bytes; any more
        // would reach the check byte at index 19 or go past the array.
        for (int i = 0; i < mBytes.length; i++) {
            mData[i + 9] = mBytes[i];
        }
        // The check is computed after length, tag, bit and payload are written, so
        // makeProtocolCheck is handed the finished frame.
        mData[mData.length - 1] = makeProtocolCheck(mData);
        return mData;
    }
}
