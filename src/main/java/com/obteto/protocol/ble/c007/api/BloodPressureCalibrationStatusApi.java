/*
 * Queries blood-pressure calibration status with a 9-byte frame and reports true when the device's
 * status byte is zero. callback() matches a reply of ten or more bytes on the header bytes at
 * indexes 5 to 7. success() accepts any matched reply, and onSuccess() then reads index 8.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.ByteHelper;

public class BloodPressureCalibrationStatusApi extends BaseModelApiService<Boolean> {

    public BloodPressureCalibrationStatusApi(int tag) {
        super(tag);
    }

    @Override
    public boolean callback(byte[] values, byte tag) {
        // Ten bytes are required because indexes 5 to 7 are read here and index 8 is read in
        // onSuccess().
        if (values.length < 10)
            return false;
        int Use = ByteHelper.calculateHigh(values[5]);
        int Tag = ByteHelper.calculateHigh(values[6]);
        int dataTag = ByteHelper.calculateHigh(values[7]);
        return Use == 0x08 && Tag == 0x05 && 0x0b == dataTag;
    }

    @Override
    public boolean success(byte[] values, byte tag) {
        return true;
    }

    @Override
    public byte[] make() {
        byte[] ret = new byte[]{0x23, 1, 6, 0x31, 0, 2, 5, 0x0b, 0};
        // 9 - 6 gives a length field of 3.
        ret[2] = (byte) makeProtocolLength(ret);
        ret[4] = (byte) mTag;
        ret[8] = makeProtocolCheck(ret);
        return ret;
    }

    @Override
    public Boolean onSuccess(byte[] values) {
        return ByteHelper.calculateHigh(values[8]) == 0;
    }

    @Override
    public boolean answer() {
        return true;
    }
}
