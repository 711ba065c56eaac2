/*
 * Requests the ultraviolet level and turns the reply into a whole-number UV index returned as a
 * string. callback() claims a reply by bytes 1 to 4. onSuccess() takes a 16-bit reading from bytes
 * 12 and 13, and calculateUv() rounds it in half steps, capped at 15.
 */
package com.obteto.protocol.ble.c001.api;

import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 描述:紫外线
 */

public class UVLevelApi extends BaseBleApiService {

    public UVLevelApi(int gennal) {
        super(gennal);
    }

    @Override
    public byte[] make() {

        byte[] result = new byte[]{(byte) 0x24, 4, 2, 10, 2, 1, 0};
        result[1] = (byte) makeProtocolLength(result);
        result[6] = makeProtocolCheck(result);
        return result;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean callback(byte[] bytes, byte check) {
        boolean res = false;
        if (bytes.length < 5)
            return false;

            int high1 = ByteHelper.calculateHigh(bytes[1]);
            int high2 = ByteHelper.calculateHigh(bytes[2]);
            int high3 = ByteHelper.calculateHigh(bytes[3]);
            int high4 = ByteHelper.calculateHigh(bytes[4]);
            // A matched reply must also hold at least 14 bytes, because onSuccess reads bytes 12
            // and 13.
            if (0x0c == high1 && 0x02 == high2 && 0x1a == high3 && 0x02 == high4 ) {
                res = true;
            }
        return res;
    }
    byte[] mNormalBytes;
    byte[] mUvBytes;

    @Override
    public String onSuccess(byte[] bytes) {
        int data = ByteHelper.calculateLow(bytes[12], bytes[13]);
        return String.valueOf((int) calculateUv(data));
    }

    /**
     * value / 100 is integer division. Remainders under 30 round down, 30 to 80 add 0.5, and 81 to
     * 99 round up. So 345 gives 3.5, 390 gives 4, and 1690 gives 17, which is capped to 15.
     * onSuccess casts the result to int, so 3.5 is reported as "3".
     */
    public float calculateUv(int value) {
        float uv = 0;
        if (value % 100 < 30) {
            uv = value / 100;
        } else if (value % 100 <= 80) {
            uv = value / 100 + 0.5f;
        } else {
            if (value % 100 > 99) {
                uv = 0;
            } else {
                uv = value / 100 + 1;
            }
        }
        return uv < 15 ? uv : 15;
    }

    @Override
    public boolean success(byte[] bytes, byte check) {
        return true;
    }
}
