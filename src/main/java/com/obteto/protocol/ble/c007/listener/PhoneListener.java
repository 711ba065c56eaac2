/*
 * Recognizes a frame whose offsets 5, 6 and 7 hold 0x04, 0x03 and 0x03 and reports whether its
 * offset 8 value is zero.
 */
package com.obteto.protocol.ble.c007.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

public class PhoneListener implements BleListenerService<Boolean> {
    @Override
    public boolean callback(byte[] values, int callbackType) {
        if (values.length < 8)
            return false;
        int commandType = ByteHelper.calculateHigh(values[5]);
        int functionType = ByteHelper.calculateHigh(values[6]);
        int option = ByteHelper.calculateHigh(values[7]);
        return 0x04 == commandType
                && 0x03 == functionType
                && 0x03 == option;
    }

    @Override
    public Boolean onSuccess(byte[] values) {
        // An 8-byte frame passes callback but has no offset 8, so it yields false instead of
        // failing.
        return values.length > 8 && ByteHelper.calculateHigh(values[8]) == 0;
    }
}
