/*
 * Queries a value using the same command bytes, 0x16 and 0x02, as ChangeThresholdSettingApi, with
 * a 9-byte frame. Replies of ten or more bytes match when indexes 5 to 7 carry 0x08, 0x16 and
 * 0x02. onSuccess() returns ByteHelper.calculateHigh of byte 8.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.ByteHelper;

public class ChangeThresholdStatusApi extends BaseModelApiService<Integer> {

    public ChangeThresholdStatusApi(int tag) {
        super(tag);
    }

    @Override
    public boolean callback(byte[] values, byte tag) {
        if (values.length < 10)
            return false;
        int Use = ByteHelper.calculateHigh(values[5]);
        int Tag = ByteHelper.calculateHigh(values[6]);
        int dataTag = ByteHelper.calculateHigh(values[7]);
        return Use == 0x08 && Tag == 0x16 && 0x02 == dataTag;
    }

    @Override
    public boolean success(byte[] values, byte tag) {
        return true;
    }

    @Override
    public byte[] make() {
        byte[] ret = new byte[]{0x23, 1, 0x03, 0x31, 0, 0x02, 0x16, 0x02, 0};
        // 9 - 6 = 3, the same value as the template's placeholder.
        ret[2] = (byte) makeProtocolLength(ret);
        ret[4] = (byte) mTag;
        ret[8] = makeProtocolCheck(ret);
        return ret;
    }

    @Override
    public Integer onSuccess(byte[] values) {
        return ByteHelper.calculateHigh(values[8]);
    }

    @Override
    public boolean answer() {
        return true;
    }
}
