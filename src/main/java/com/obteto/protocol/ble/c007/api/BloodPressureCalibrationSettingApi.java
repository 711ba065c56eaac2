/*
 * Builds a 14-byte calibration command that carries a start byte and high and low pressures, each
 * as two big-endian bytes. Any reply accepted by the inherited isNormalAck matches and always
 * counts as success.
 */
package com.obteto.protocol.ble.c007.api;

public class BloodPressureCalibrationSettingApi extends BaseBleApiService {
    private int mStart, mHighP, mLowP;


    public BloodPressureCalibrationSettingApi(int tag, int start, int highP, int lowP) {
        super(tag);
        mStart = start;
        mHighP = highP;
        mLowP = lowP;
    }

    @Override
    public boolean callback(byte[] values, byte tag) {
        return isNormalAck(values, tag);
    }

    @Override
    public boolean success(byte[] values, byte tag) {
        return true;
    }

    @Override
    public byte[] make() {
        byte[] ret = new byte[]{0x23, 1, 6, 0x31, 0, 4, 5, 0x0c, 0, 0, 0, 0, 0, 0};
        ret[2] = (byte) makeProtocolLength(ret);
        ret[4] = (byte) mTag;
        ret[8] = (byte) mStart;
        // Only the low 16 bits of each pressure survive. For example, 300 (0x012C) goes out as
        // 0x01 then 0x2C.
        ret[9] = (byte) (mHighP >> 8);
        ret[10] = (byte) (mHighP);
        ret[11] = (byte) (mLowP >> 8);
        ret[12] = (byte) (mLowP);
        // The checksum is computed last, after every payload byte is set, and it fills the final
        // slot.
        ret[13] = makeProtocolCheck(ret);
        return ret;
    }

    @Override
    public boolean answer() {
        return false;
    }
}
