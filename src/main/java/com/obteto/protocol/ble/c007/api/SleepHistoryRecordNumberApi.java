/*
 * Asks the device how many sleep records it holds and stores that count on the shared
 * SleepContentMessage. A single reply packet of the matching kind completes the request.
 */
package com.obteto.protocol.ble.c007.api;

import android.util.Log;

import com.obteto.protocol.ble.model.h001.SleepContentMessage;
import com.obteto.protocol.ble.util.ByteHelper;

public class SleepHistoryRecordNumberApi extends BaseModelApiService<SleepContentMessage> {

    private SleepContentMessage mSleepContentMessage;

    public SleepHistoryRecordNumberApi(int tag, SleepContentMessage sleepContentMessage) {
        super(tag);
        mSleepContentMessage = sleepContentMessage;

    }

    @Override
    public byte[] make() {
        byte[] value = {(byte) 0x23, 0x01, 0x03, 0x31, 0x00, 0x02,
                0x14, 0x03, 0x00};
        value[2] = (byte) makeProtocolLength(value);
        value[4] = (byte) mTag;
        value[value.length - 1] = makeProtocolCheck(value);
        return value;
    }

    @Override
    public boolean callback(byte[] value, byte packId) {
        // At least ten bytes are required, and only a reply with group 8, item 20 and code 3 is
        // accepted; any other packet leaves callback false and the request keeps waiting.
        if (value.length <= 9) {
            return false;
        }
        int cmdGroup = ByteHelper.calculateHigh(value[5]);
        int cmdItem = ByteHelper.calculateHigh(value[6]);
        int opCode = ByteHelper.calculateHigh(value[7]);

        if (8 == cmdGroup
                && 20 == cmdItem
                && 3 == opCode) {
            return true;
        }
        return false;
    }

    @Override
    public SleepContentMessage onSuccess(byte[] value) {
        // The count is taken from offset 8 of the packet that callback accepted.
        mSleepContentMessage.setDirectoryCount(value[8]);
        Log.d("SleepDataManager", "睡眠有 " + mSleepContentMessage.getDirectoryCount() + " 目录");
        return mSleepContentMessage;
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
