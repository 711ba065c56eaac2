/*
 * Recognizes a frame whose offsets 5, 6 and 7 hold 0x02, 0x01 and 0x08 and returns the
 * calculateHigh value of offset 3.
 */
package com.obteto.protocol.ble.c007.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

public class TimeGet2Listener implements BleListenerService<Integer> {
    @Override
    public boolean callback(byte[] values, int callbackType) {
        if (values.length < 9)
            return false;
        int commandType = ByteHelper.calculateHigh(values[5]);
        int functionType = ByteHelper.calculateHigh(values[6]);
        int option = ByteHelper.calculateHigh(values[7]);
        return 0x02 == commandType
                && 0x01 == functionType
                && 0x08 == option;
    }

    @Override
    public Integer onSuccess(byte[] values) {
        // Offset 3 is not part of the match, so any value there is passed through.
        return ByteHelper.calculateHigh(values[3]);
    }
}
