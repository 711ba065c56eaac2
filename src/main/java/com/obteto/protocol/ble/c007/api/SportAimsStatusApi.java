/*
 * Reads the current target value back from the device, returned as an Integer built from two bytes
 * of the matching reply.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.ByteHelper;

public class SportAimsStatusApi extends BaseModelApiService<Integer> {

    public SportAimsStatusApi(int tag) {
        super(tag);
    }

    @Override
    public byte[] make() {

        byte[] value = {(byte) 0x23, 0x01, 0x03, 0x31, 0x00, 0x02, 0x10, 0x02, 0x00};
        value[4] = (byte) mTag;
        value[value.length - 1] = makeProtocolCheck(value);
        return value;
    }

    @Override
    public boolean callback(byte[] value, byte packId) {
        if (value.length <= 7) {
            return false;
        }

        int cmdGroup = ByteHelper.calculateHigh(value[5]);
        int cmdItem = ByteHelper.calculateHigh(value[6]);
        int opCode = ByteHelper.calculateHigh(value[7]);

        // Only a reply of group 8, item 16, code 2 completes the request; other packets are
        // ignored.
        if (8 == cmdGroup
                && 16 == cmdItem
                && 2 == opCode) {
            return true;
        }

        return false;
    }

    @Override
    public Integer onSuccess(byte[] value) {

        // Offsets 8 and 9 hold the value, the same positions the setting request writes.
        return  ByteHelper.calculateHigh(value[8], value[9]);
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
