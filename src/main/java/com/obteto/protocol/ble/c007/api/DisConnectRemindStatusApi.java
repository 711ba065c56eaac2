/*
 * Builds a nine-byte status query and reads a Boolean from the reply. make fills the length, tag
 * and check byte into a fixed template. callback accepts a reply only when bytes 5, 6 and 7 are 8,
 * 0 and 17 and checkFlow passes, and onSuccess then reports whether byte 8 equals 1.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.ByteHelper;

public class DisConnectRemindStatusApi extends BaseModelApiService<Boolean> {

    public DisConnectRemindStatusApi(int tag) {
        super(tag);
    }

    @Override
    public byte[] make() {
        // Byte 2 takes the computed length, byte 4 the tag and byte 8 the check byte.
        byte[] buffer = {35, 1, 3, 49, 0, 2, 0, 17, 0};

        buffer[2] = (byte) makeProtocolLength(buffer);
        buffer[4] = (byte) mTag;
        buffer[8] = makeProtocolCheck(buffer);

        return buffer;
    }

    @Override
    public Boolean onSuccess(byte[] data) {
        // Any byte 8 value other than 1, including 0, gives false.
        return 1 == ByteHelper.calculateHigh(data[8]);
    }

    @Override
    public boolean callback(byte[] data, byte tag) {
        int pos = 5;
        int count = data.length;

        if (count <= pos + 2) {
            return false;
        }

        int high = ByteHelper.calculateHigh(data[pos]);

        pos++;

        int low = ByteHelper.calculateHigh(data[pos]);

        pos++;

        int type = ByteHelper.calculateHigh(data[pos]);

        return 8 == high && 0 == low && 17 == type && checkFlow(data);
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean success(byte[] data, byte check) {
        return true;
    }
}
