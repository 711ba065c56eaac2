/*
 * Sends a one-byte on/off mode flag. On a reply matching protocol 8, sub-protocol 4 and length 1,
 * it returns a two-digit integer built from bytes 8 and 9.
 */
package com.obteto.protocol.ble.c007.api.test;

import com.obteto.protocol.ble.c007.api.BaseModelApiService;
import com.obteto.protocol.ble.util.ByteHelper;

public class TestModeApi extends BaseModelApiService<Integer> {

    private boolean mStatus;

    public TestModeApi(int tag, boolean status) {
        super(tag);
        mStatus = status;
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
        if (bytes.length < 9) {
            return false;
        }
        int protocol = ByteHelper.calculateHigh(bytes[5]);
        int subProtocol = ByteHelper.calculateHigh(bytes[6]);
        int len = ByteHelper.calculateHigh(bytes[7]);
        return 8 == protocol && 4 == subProtocol && 1 == len;
    }

    @Override
    public Integer onSuccess(byte[] bytes) {
        // Byte 8 is weighted as tens and byte 9 as units, so values 3 and 7 give 37.
        return ByteHelper.calculateHigh(bytes[8]) * 10 + ByteHelper.calculateHigh(bytes[9]);
    }

    @Override
    public byte[] make() {
        byte[] mData = new byte[]{
                35, 1, 3, 49, 0x00, 4, 4,
                1, 0, 0,
        };
        mData[2] = (byte) makeProtocolLength(mData);
        mData[4] = (byte) mTag;
        // true is sent as 1 and false as 0, in the byte just before the check.
        mData[8] = (byte) (mStatus ? 1 : 0);
        mData[9] = makeProtocolCheck(mData);
        return mData;
    }
}
