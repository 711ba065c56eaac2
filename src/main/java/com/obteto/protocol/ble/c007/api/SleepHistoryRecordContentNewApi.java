/*
 * Fetches one sleep record in a newer reply layout, chosen by the directory index of the shared
 * SleepContentMessage, and appends it as a SleepModel. callback collects every matching packet and
 * stops at the follow-on packet whose part byte is 0xFF, rather than counting wake periods.
 * onSuccess reads start, end, total duration and status from the first packet and turns each later
 * packet into a SleepPieceModel. It then bumps the directory index so the next request targets the
 * following record.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.model.h001.SleepContentMessage;
import com.obteto.protocol.ble.model.h001.SleepModel;
import com.obteto.protocol.ble.model.h001.SleepPieceModel;
import com.obteto.protocol.ble.util.ByteHelper;

import java.util.ArrayList;
import java.util.List;

public class SleepHistoryRecordContentNewApi extends BaseModelApiService<SleepContentMessage> {

    private List<byte[]> mList = new ArrayList<>();
    private SleepContentMessage mSleepContentMessage;

    public SleepHistoryRecordContentNewApi(int tag, SleepContentMessage sleepContentMessage) {
        super(tag);
        mSleepContentMessage = sleepContentMessage;
    }

    @Override
    public byte[] make() {
        byte[] value = {(byte) 0x23, 0x01, 0x04, 0x31, 0x00, 0x02,
                0x14, 0x14, 0x00, 0x00};
        value[2] = (byte) makeProtocolLength(value);
        value[4] = (byte) mTag;
        value[8] = (byte) mSleepContentMessage.getDirectoryPackageIndex();
        value[value.length - 1] = makeProtocolCheck(value);
        return value;
    }

    @Override
    public boolean callback(byte[] value, byte packId) {
        // Offset 8 is read before the packet kind is known, so packets shorter than thirteen bytes
        // are dropped first.
        if (value.length < 13) {
            return false;
        }
        int cmdGroup = ByteHelper.calculateHigh(value[5]);
        int cmdItem = ByteHelper.calculateHigh(value[6]);
        int opCode = ByteHelper.calculateHigh(value[7]);
        int opCodeTotal = ByteHelper.calculateHigh(value[8]);
        if (8 == cmdGroup
                && 20 == cmdItem
                && 20 == opCode) {
            // A first-kind packet never completes the reply by itself, even if its part byte is
            // 0xFF.
            mList.add(value);
        } else if (128 == cmdGroup
                && 20 == cmdItem
                && 20 == opCode) {
            mList.add(value);
            // 0xFF marks the last packet of the record
            if (255 == opCodeTotal) {
                return true;
            }
        }
        return false;
    }

    @Override
    public SleepContentMessage onSuccess(byte[] value) {
        SleepModel sleepModel = new SleepModel();
        List<SleepPieceModel> sleepPieceModels = new ArrayList<>();

        for (int i = 0; i < mList.size(); i++) {
            byte[] bytes = mList.get(i);
            if (i == 0) {
                sleepModel.setStartTime(ByteHelper.calculateHigh(bytes[8], bytes[9], bytes[10], bytes[11]));
                sleepModel.setEndTime(ByteHelper.calculateHigh(bytes[12], bytes[13], bytes[14], bytes[15]));
                // Duration arrives in whole minutes and is stored in seconds: a raw 420 becomes
                // 25200.
                sleepModel.setSleepTime(ByteHelper.calculateHigh(bytes[16], bytes[17]) * 60);
                sleepModel.setSleepStatus(ByteHelper.calculateHigh(bytes[18]));
            } else {
                // Each piece is two single-byte fields followed by a two-byte minute count
                // converted to seconds, so 30 minutes becomes 1800.
                SleepPieceModel sleepPieceModel = new SleepPieceModel(
                        ByteHelper.calculateHigh(bytes[8]),
                        ByteHelper.calculateHigh(bytes[9]),
                        ByteHelper.calculateHigh(bytes[10], bytes[11]) * 60
                );
                sleepPieceModels.add(sleepPieceModel);
            }
        }
        sleepModel.setSleepPieceModels(sleepPieceModels);
        // Advancing the shared index lets the caller step through records one request at a time.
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
