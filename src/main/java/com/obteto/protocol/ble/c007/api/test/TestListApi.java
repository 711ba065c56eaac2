/*
 * Requests a list from the device and collects the answer across several frames. Every reply
 * matching protocol 8, sub-protocol 4 and length 4 is appended to the caller's list. The exchange
 * counts as finished only when a frame's byte 8 reads 255.
 */
package com.obteto.protocol.ble.c007.api.test;

import com.obteto.protocol.ble.c007.api.BaseBleApiService;
import com.obteto.protocol.ble.util.ByteHelper;

import java.util.List;

public class TestListApi extends BaseBleApiService {

    /**
     * The caller's list, filled in place by callback; entries accumulate across frames and are
     * never cleared here.
     */
    private List<byte[]> mList;

    public TestListApi(int tag, List<byte[]> outList) {
        super(tag);
        mList = outList;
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
        // Byte 8 is read below, so a frame must be at least 9 bytes long.
        if (bytes.length <= 8) {
            return false;
        }
        int protocol = ByteHelper.calculateHigh(bytes[5]);
        int subProtocol = ByteHelper.calculateHigh(bytes[6]);
        int len = ByteHelper.calculateHigh(bytes[7]);
        int count = ByteHelper.calculateHigh(bytes[8]);
        if (8 == protocol && 4 == subProtocol && 4 == len) {
            // The slice passed to ByteHelper.cutBytes starts at index 8, the same index the count
            // is read from.
            mList.add(ByteHelper.cutBytes(bytes, 8, bytes.length - 1));
            // Matching frames whose count is not 255 are still stored but return false; only the
            // 255 frame returns true.
            return 255 == count;
        }
        return false;
    }

    @Override
    public byte[] make() {
        byte[] mData = new byte[]{
                35, 1, 3, 49, 0x00, 2, 4, 4,
                0,
        };
        mData[2] = (byte) makeProtocolLength(mData);
        mData[4] = (byte) mTag;
        // A 9-byte frame with no payload, so the check sits in the last byte right after the tag.
        mData[8] = makeProtocolCheck(mData);
        return mData;
    }

    @Override
    public String onSuccess(byte[] success) {
        mList.size();
        return "";
    }
}
