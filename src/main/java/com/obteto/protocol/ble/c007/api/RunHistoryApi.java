/*
 * Requests the stored run records and assembles them from a stream of reply packets. make builds a
 * fixed request frame with its length, tag and check bytes filled in. callback is fed each
 * incoming packet: a header packet creates a fresh RunModel holding the expected count, and each
 * record packet appends one RunMsg to it. onSuccess serialises that shared model to JSON with
 * Gson, so it relies on callback having built it first.
 */
package com.obteto.protocol.ble.c007.api;

import com.google.gson.Gson;
import com.obteto.protocol.ble.model.RunModel;
import com.obteto.protocol.ble.model.RunMsg;
import com.obteto.protocol.ble.util.ByteHelper;

import java.util.ArrayList;

public class RunHistoryApi extends BaseBleApiService {

    /**
     * Created by the header packet and filled by record packets; replaced whenever a new header
     * arrives.
     */
    private RunModel mRunModel;

    public RunHistoryApi(int tag) {
        super(tag);
    }

    @Override
    public byte[] make() {
        byte[] value = {(byte) 0x23, 0x01, 0x04, 0x31, 0x00, 0x02, 0x12, 0x04, 0x00};
        value[2] = (byte) makeProtocolLength(value);
        value[4] = (byte) mTag;
        // The check byte is set after the length and tag bytes, so makeProtocolCheck sees their
        // final values.
        value[value.length - 1] = makeProtocolCheck(value);
        return value;
    }

    @Override
    public boolean callback(byte[] value, byte packId) {
        // Offsets 5 to 8 are read below, so a plain 7-byte ack is not for this request.
        if (value.length < 9) {
            return false;
        }
        int cmdGroup = ByteHelper.calculateHigh(value[5]);
        int cmdItem = ByteHelper.calculateHigh(value[6]);
        int opCode = ByteHelper.calculateHigh(value[7]);
        if (128 == cmdGroup
                && 18 == cmdItem
                && 4 == opCode) {
            // header packet: carries the number of run records that follow
            mRunModel = new RunModel();
            ArrayList<RunMsg> runMsgs = new ArrayList<>();
            mRunModel.setTotalNum(ByteHelper.calculateHigh(value[8]));
            mRunModel.setMsg(runMsgs);
            // With a count of zero no record packets follow, so the header alone completes the
            // reply.
            return mRunModel.getTotalNum() <= 0;
        } else if (128 == cmdGroup
                && 5 == cmdItem
                && 5 == opCode) {
            int index = ByteHelper.calculateHigh(value[8]);
            long startTime = ByteHelper.calculateHigh(value[9], value[10], value[11], value[12]);
            long endTime = ByteHelper.calculateHigh(value[13], value[14], value[15], value[16]);
            int distance = ByteHelper.calculateHigh(value[17], value[18]);
            RunMsg runMsg = new RunMsg();
            runMsg.setIndex(index);
            runMsg.setStartTime(startTime);
            runMsg.setEndTime(endTime);
            runMsg.setDistance(distance);
            // The header must have arrived first, since this list is created there.
            mRunModel.getMsg().add(runMsg);
            // Record indexes are zero-based: with a total of 3, the packet with index 2 completes
            // the list.
            if (index == mRunModel.getTotalNum() - 1) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String onSuccess(byte[] value) {
        Gson gson = new Gson();
        return gson.toJson(mRunModel);
    }

    @Override
    public boolean success(byte[] value, byte packId) {
        // callback accepts only a complete list, so the list is the answer.
        return true;
    }

    @Override
    public boolean answer() {
        return true;
    }

}
