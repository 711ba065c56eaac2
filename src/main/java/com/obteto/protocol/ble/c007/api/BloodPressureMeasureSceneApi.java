/*
 * Sends a 10-byte command to enter or leave the blood-pressure measurement scene, with index 8 set
 * to 1 to enter and 0 to quit. Replies of ten or more bytes are matched on three header bytes.
 * onSuccess() reports true when the raw byte at index 8 is zero.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.ByteHelper;

public class BloodPressureMeasureSceneApi extends BaseModelApiService<Boolean> {
    private boolean mIntoOrQuit;

    public BloodPressureMeasureSceneApi(int tag, boolean intoOrQuit) {
        super(tag);
        mIntoOrQuit = intoOrQuit;
    }

    @Override
    public boolean callback(byte[] values, byte tag) {
        if (values.length < 10)
            return false;
        int Use = ByteHelper.calculateHigh(values[5]);
        int Tag = ByteHelper.calculateHigh(values[6]);
        int dataTag = ByteHelper.calculateHigh(values[7]);
        return Use == 0x08 && Tag == 0x05 && 0x0d == dataTag;
    }

    @Override
    public boolean success(byte[] values, byte tag) {
        return true;
    }

    @Override
    public byte[] make() {
        byte[] ret = new byte[]{0x23, 1, 0x06, 0x31, 0, 0x04, 0x05, 0x0d, 0, 0};
        // 10 - 6 = 4, which overwrites the 0x06 placeholder in the template.
        ret[2] = (byte) makeProtocolLength(ret);
        ret[4] = (byte) mTag;
        ret[8] = (byte) (mIntoOrQuit ? 1 : 0);
        ret[9] = makeProtocolCheck(ret);
        return ret;
    }

    @Override
    public Boolean onSuccess(byte[] values) {
        // The raw byte is compared directly here, not passed through ByteHelper.calculateHigh as
        // the status query does.
        return values[8] == 0;
    }

    @Override
    public boolean answer() {
        return true;
    }
}
