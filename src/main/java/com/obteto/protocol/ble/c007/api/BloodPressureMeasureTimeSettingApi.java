/*
 * Sets a scheduled blood-pressure measurement time in a 12-byte frame. Hour and minute go into
 * indexes 8 and 9 as BCD, and an on/off flag goes into index 10. Replies are matched by the
 * inherited isNormalAck, and every match counts as success.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.BCDHelper;

public class BloodPressureMeasureTimeSettingApi extends BaseBleApiService {
    private boolean mSwitch;
    private int mHour, mMinute;

    public BloodPressureMeasureTimeSettingApi(int tag, boolean swi, int hour, int minute) {
        super(tag);
        mSwitch = swi;
        mHour = hour;
        mMinute = minute;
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
        byte[] ret = new byte[]{0x23, 1, 0x06, 0x31, 0, 1, 0x05, 0x0e, 0, 0, 0, 0};
        ret[2] = (byte) makeProtocolLength(ret);
        ret[4] = (byte) mTag;
        // Only the first byte returned by str2Bcd is kept, so any further bytes from the
        // conversion are dropped.
        ret[8] = BCDHelper.str2Bcd(String.valueOf(mHour))[0];
        ret[9] = BCDHelper.str2Bcd(String.valueOf(mMinute))[0];
        ret[10] = (byte) (mSwitch ? 1 : 0);
        ret[11] = makeProtocolCheck(ret);
        return ret;
    }

    @Override
    public boolean answer() {
        return true;
    }
}
