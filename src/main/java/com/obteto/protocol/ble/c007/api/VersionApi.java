/*
 * Reads the device version and formats it as "major.minor.patch". callback() recognises the reply
 * by three header bytes, and success() checks that it is long enough. onSuccess() then joins the
 * values that ByteHelper.calculateHigh gives for bytes 8 to 10.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 版本读取
 */
public class VersionApi extends BaseBleApiService {

    public VersionApi(int tag) {
        super(tag);
    }

    @Override
    public boolean callback(byte[] values, byte flow) {
        if (values.length <= 7) return false;
        int category = ByteHelper.calculateHigh(values[5]);
        int type = ByteHelper.calculateHigh(values[6]);
        int keys = ByteHelper.calculateHigh(values[7]);
        return (0x08 == category && 0x01 == type && 0x02 == keys);
    }

    @Override
    public boolean success(byte[] values, byte flow) {
        // onSuccess() reads up to index 10, so the reply needs at least 11 bytes.
        return values.length > 10;
    }

    @Override
    public byte[] make() {
        byte[] sendData = {0x23, 0x01, 0x03, 0x31, 0x00, 0x02, 0x01, 0x02, 0x00};
        sendData[2] = (byte) makeProtocolLength(sendData);
        sendData[4] = (byte) mTag;
        sendData[8] = makeProtocolCheck(sendData);
        return sendData;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public String onSuccess(byte[] values) {
        int major = ByteHelper.calculateHigh(values[8]);
        int minor = ByteHelper.calculateHigh(values[9]);
        int patch = ByteHelper.calculateHigh(values[10]);
        // Each part is printed in decimal, so results of 1, 2 and 10 give "1.2.10".
        return String.valueOf(major) + "." + String.valueOf(minor) + "." + String.valueOf(patch);
    }
}
