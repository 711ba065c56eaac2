/*
 * Deletes one sleep record on the device, naming it by the start time of the SleepModel at the
 * shared message's delete index. callback accepts a reply of the matching kind, from either group
 * 8 or 128, only when its result byte is zero. onSuccess then advances the delete index so the
 * next delete targets the following record.
 */
package com.obteto.protocol.ble.c007.api;

import android.util.Log;

import com.obteto.protocol.ble.model.h001.SleepContentMessage;
import com.obteto.protocol.ble.model.h001.SleepModel;
import com.obteto.protocol.ble.util.ByteHelper;

public class SleepHistoryRecordDeleteApi extends BaseModelApiService<SleepContentMessage> {

    private SleepModel mSleepModel;
    private SleepContentMessage mSleepContentMessage;

    public SleepHistoryRecordDeleteApi(int tag, SleepContentMessage sleepContentMessage) {
        super(tag);
        mSleepContentMessage = sleepContentMessage;
        // The record is picked once at construction, so the delete index must already point inside
        // the list of sleep models.
        mSleepModel = sleepContentMessage.getSleepModels().get(sleepContentMessage.getDirectoryDeleteIndex());
    }

    @Override
    public byte[] make() {
        byte[] value = {(byte) 0x23, 0x01, 0x09, 0x31, 0x00, 0x04,
                0x14, 0x05, 0x00, 0x00, 0x00, 0x00, 0x00};
        value[2] = (byte) makeProtocolLength(value);
        value[4] = (byte) mTag;
        // The start time is sent big-endian in four bytes, keeping only its low 32 bits.
        value[8] = (byte) (mSleepModel.getStartTime() >> 24);
        value[9] = (byte) (mSleepModel.getStartTime() >> 16);
        value[10] = (byte) (mSleepModel.getStartTime() >> 8);
        value[11] = (byte) mSleepModel.getStartTime();
        value[value.length - 1] = makeProtocolCheck(value);
        return value;
    }

    @Override
    public boolean callback(byte[] value, byte packId) {
        if (value.length < 13) {
            return false;
        }
        int cmdGroup = ByteHelper.calculateHigh(value[5]);
        int cmdItem = ByteHelper.calculateHigh(value[6]);
        int opCode = ByteHelper.calculateHigh(value[7]);
        // A non-zero result byte leaves callback false for this packet, so the delete is not
        // counted as done.
        int result = ByteHelper.calculateHigh(value[12]);
        if ((8 == cmdGroup
                || 128 == cmdGroup)
                && 20 == cmdItem
                && 5 == opCode
                && result == 0) {
            return true;
        }
        return false;
    }

    @Override
    public SleepContentMessage onSuccess(byte[] value) {
        Log.d("SleepDataManager", "删除 " + mSleepContentMessage.getDirectoryDeleteIndex() + " 目录");
        mSleepContentMessage.setDirectoryDeleteIndex(mSleepContentMessage.getDirectoryDeleteIndex() + 1);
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
