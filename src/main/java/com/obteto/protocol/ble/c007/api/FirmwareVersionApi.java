/*
 * Asks for the firmware version and returns it as a dotted string. make completes a fixed
 * nine-byte template with the length, tag and check byte. callback accepts replies whose bytes 5,
 * 6 and 7 are 8, 1 and 2 and that pass checkFlow.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 固件版本
 */
public class FirmwareVersionApi extends BaseModelApiService<String> {

    public FirmwareVersionApi(int tag) {
        super(tag);
    }

    @Override
    public byte[] make() {
        byte[] buffer = {35, 1, 3, 49, 0, 2, 1, 2, 0};

        buffer[2] = (byte) makeProtocolLength(buffer);
        buffer[4] = (byte) mTag;
        buffer[8] = makeProtocolCheck(buffer);

        return buffer;
    }

    @Override
    public String onSuccess(byte[] data) {
        int major = ByteHelper.calculateHigh(data[8]);
        int minor = ByteHelper.calculateHigh(data[9]);
        int patch = ByteHelper.calculateHigh(data[10]);

        // Bytes 8, 9 and 10 are joined in that order, so the values 1, 4 and 12 give "1.4.12".
        return String.valueOf(major + "." + minor + "." + patch);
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

        return 8 == high && 1 == low && 2 == type && checkFlow(data);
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
