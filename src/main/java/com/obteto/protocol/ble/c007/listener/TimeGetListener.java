/*
 * Recognizes a frame by four offsets, with 3, 5, 6 and 7 holding 0x13, 0x80, 0x01 and 0x0C, and
 * reports it with a fixed string without reading any payload.
 */
package com.obteto.protocol.ble.c007.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

public class TimeGetListener implements BleListenerService<String> {
    @Override
    public boolean callback(byte[] values, int callbackType) {
        if (values.length < 8)
            return false;
        // Offset 3 is checked here as well, unlike most listeners in this package, which test only
        // offsets 5 to 7.
        int commandType = ByteHelper.calculateHigh(values[3]);
        int operatorType = ByteHelper.calculateHigh(values[5]);
        int functionType = ByteHelper.calculateHigh(values[6]);
        int option = ByteHelper.calculateHigh(values[7]);
        return 0x13 == commandType
                && 0x80 == operatorType
                && 0x01 == functionType
                && 0x0C == option;
    }

    @Override
    public String onSuccess(byte[] values) {
        return "get Time";
    }
}
