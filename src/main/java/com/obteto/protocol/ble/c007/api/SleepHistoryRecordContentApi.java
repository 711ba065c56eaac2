/*
 * Fetches one sleep record, chosen by the directory index in a shared SleepContentMessage, and
 * appends it to that message as a SleepModel. The reply is a first packet with the wake count and
 * the record's start and end, then one packet per wake period; callback buffers them in mList.
 * onSuccess builds the model from the first packet and a SleepPieceModel from each later one, then
 * advances the directory index so the next request reads the next record.
 */
package com.obteto.protocol.ble.c007.api;

import android.util.Log;

import com.obteto.protocol.ble.model.h001.SleepContentMessage;
import com.obteto.protocol.ble.model.h001.SleepModel;
import com.obteto.protocol.ble.model.h001.SleepPieceModel;
import com.obteto.protocol.ble.util.ByteHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepHistoryRecordContentApi extends BaseModelApiService<SleepContentMessage> {

    private List<byte[]> mList = new ArrayList<>();
    private SleepContentMessage mSleepContentMessage;
    /**
     * Wake periods still expected; set from the first packet and counted down by each following
     * one.
     */
    private int mWakeTimes;

    public SleepHistoryRecordContentApi(int tag, SleepContentMessage sleepContentMessage) {
        super(tag);
        mSleepContentMessage = sleepContentMessage;
    }

    @Override
    public byte[] make() {
        byte[] value = {(byte) 0x23, 0x01, 0x04, 0x31, 0x00, 0x02,
                0x14, 0x04, 0x00, 0x00};
        value[2] = (byte) makeProtocolLength(value);
        value[4] = (byte) mTag;
        value[8] = (byte) mSleepContentMessage.getDirectoryPackageIndex();
        value[value.length - 1] = makeProtocolCheck(value);
        return value;
    }

    @Override
    public boolean callback(byte[] value, byte packId) {
        // Both packet kinds are read up to offset 16 in onSuccess, so shorter packets are ignored.
        if (value.length < 17) {
            return false;
        }
        int cmdGroup = ByteHelper.calculateHigh(value[5]);
        int cmdItem = ByteHelper.calculateHigh(value[6]);
        int opCode = ByteHelper.calculateHigh(value[7]);
        if (8 == cmdGroup
                && 20 == cmdItem
                && 4 == opCode) {
            mList.add(value);
            mWakeTimes = ByteHelper.calculateHigh(value[8]);
            Log.d("SleepDataManager", "醒来次数: " + mWakeTimes);
            // A record with no wake periods is complete with its first packet.
            if (mWakeTimes == 0) {
                return true;
            }
        } else if (128 == cmdGroup
                && 20 == cmdItem
                && 4 == opCode) {
            mList.add(value);
            mWakeTimes--;
            Log.d("SleepDataManager", "醒来次数: " + mWakeTimes);
            // With a wake count of 2, the first packet sets the counter to 2 and the next two
            // packets bring it to 1 and then 0, completing the reply.
            if (mWakeTimes == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public SleepContentMessage onSuccess(byte[] value) {

        int timeZone = new Date().getTimezoneOffset();//e.g. GMT+08:00 得到的是-480分钟
        int second = 0 - timeZone * 60;//得到的是 28800秒
        SleepModel sleepModel = new SleepModel();
        List<SleepPieceModel> sleepPieceModels = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            byte[] bytes = mList.get(i);
            if (i == 0) {
                sleepModel.setWakeTimes(ByteHelper.calculateHigh(bytes[8]));
                sleepModel.setStartTime(ByteHelper.calculateHigh(bytes[9], bytes[10], bytes[11], bytes[12]));
                sleepModel.setEndTime(ByteHelper.calculateHigh(bytes[13], bytes[14], bytes[15], bytes[16]));
            } else {
                // Piece times have the local offset removed: at GMT+08:00 a raw 30000 becomes
                // 1200. The record's own start and end are stored unshifted.
                SleepPieceModel sleepPieceModel = new SleepPieceModel(
                        ByteHelper.calculateHigh(bytes[9], bytes[10], bytes[11], bytes[12]) - second,
                        ByteHelper.calculateHigh(bytes[13], bytes[14], bytes[15], bytes[16]) - second);
                sleepPieceModels.add(sleepPieceModel);
            }
        }
        sleepModel.setSleepPieceModels(sleepPieceModels);
        mSleepContentMessage.setDirectoryPackageIndex(mSleepContentMessage.getDirectoryPackageIndex() + 1);
        mSleepContentMessage.getSleepModels().add(sleepModel);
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
