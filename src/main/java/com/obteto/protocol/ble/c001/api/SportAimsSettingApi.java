/*
 * Sets the sport target as a 32-bit value and recognises the device's reply by four of its header
 * bytes.
 */
package com.obteto.protocol.ble.c001.api;

import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 描述: 描述设置目标的功能
 */

public class SportAimsSettingApi extends BaseBleApiService {
    private int mAims;

    public SportAimsSettingApi(int gennal, int aims) {
        super(gennal);
        mAims = aims;
    }

    @Override
    public byte[] make() {
        byte[] result = new byte[]{(byte) 0x24, 8, 2, 10, 1, 41, 0, 0, 0, 0, 0};
        result[1] = (byte) makeProtocolLength(result);
        // The target is written low byte first in bytes 6 to 9. For example, 10000 (0x2710)
        // becomes 0x10, 0x27, 0x00, 0x00. Byte 5 stays 41.
        result[6] = (byte) (mAims);
        result[7] = (byte) (mAims >> 8);
        result[8] = (byte) (mAims >> 16);
        result[9] = (byte) (mAims >> 24);
        result[10] = makeProtocolCheck(result);
        return result;
    }

    @Override
    public boolean answer() {
        return true;
    }


    @Override
    public boolean callback(byte[] bytes, byte check) {
        boolean res = false;
        if (bytes.length < 6)
            return false;

            int high1 = ByteHelper.calculateHigh(bytes[2]);
            int high2 = ByteHelper.calculateHigh(bytes[3]);
            int high3 = ByteHelper.calculateHigh(bytes[4]);
            int high4 = ByteHelper.calculateHigh(bytes[5]);
            // The reply needs at least 6 bytes and must carry 2, 0x0a and 0x01 in bytes 2 to 4,
            // like the request. In byte 5 it must carry 0x2a (42), where the request sent 41.
            if (0x02 == high1 && 0x0a == high2 && 0x01 == high3 && 0x2a == high4) {
                res = true;
            }
        return res;
    }

    @Override
    public boolean success(byte[] bytes, byte check) {
        return true;
    }
}
