/*
 * Requests a heart rate value and returns it as an Integer. make completes a fixed template with
 * the length, tag and check byte. callback accepts replies of at least nine bytes whose bytes 5, 6
 * and 7 are 8, 21 and 2.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.ByteHelper;

public class HeartRateHistoryApi extends BaseModelApiService<Integer> {

    public HeartRateHistoryApi(int tag) {
        super(tag);
    }

    @Override
    public byte[] make() {
        byte[] buffer = {35, 1, 3, 49, 0, 2, 21, 2, 0};

        buffer[2] = (byte)makeProtocolLength(buffer);
        buffer[4] = (byte) mTag;
        buffer[8] = makeProtocolCheck(buffer);
        return buffer;
    }

    @Override
    public Integer onSuccess(byte[] data) {
        return ByteHelper.calculateHigh(data[8]);
    }

    @Override
    public boolean callback(byte[] data, byte tag) {

        int pos = 5;
        int count = data.length;

        // Nine bytes are the minimum because onSuccess reads index 8.
        if (count <= pos + 3) {
            return false;
        }

        int high = ByteHelper.calculateHigh(data[pos]);

        pos++;

        int low = ByteHelper.calculateHigh(data[pos]);

        pos++;

        int type = ByteHelper.calculateHigh(data[pos]);

        return 8 == high && 21 == low && 2 == type;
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
