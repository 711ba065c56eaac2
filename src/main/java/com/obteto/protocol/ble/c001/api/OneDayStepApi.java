/*
 * Asks the device for one day's step count and turns the reply into an Integer. make() builds the
 * request, callback() claims a reply by its command bytes, and onSuccess() reads the count from
 * it.
 */
package com.obteto.protocol.ble.c001.api;

import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 描述: 描述一天时生成步数
 */

public class OneDayStepApi extends BaseModelApiService<Integer> {

    public OneDayStepApi(int gennal) {
        super(gennal);
    }

    @Override
    public byte[] make() {
        byte[] result = new byte[]{(byte) 0x24, 3, 2, 70, 1, 0};
        result[1] = (byte) makeProtocolLength(result);
        result[5] = makeProtocolCheck(result);
        return result;
    }

    @Override
    public Integer onSuccess(byte[] bytes) {
        int res = 0;
        // A reply shorter than 8 bytes yields 0 instead of throwing. Otherwise bytes 4 to 7 are
        // passed to ByteHelper.calculateLow.
        if (bytes.length >= 8) {
            res = ByteHelper.calculateLow(bytes[4], bytes[5], bytes[6], bytes[7]);
        }
        return res;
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

            int high1 = ByteHelper.calculateHigh(bytes[2]);
            int high2 = ByteHelper.calculateHigh(bytes[3]);
            // Matches the 2 and 70 that the request carries in positions 2 and 3, after checking
            // that at least 5 bytes arrived.
            if (0x02 == high1 && 70 == high2) {
                res = true;
            }
        return res;
    }

    @Override
    public boolean success(byte[] bytes, byte check) {
        return true;
    }
}
