/*
 * Recognizes a frame whose offsets 5, 6 and 7 hold 0x04, 0x03 and 0x11 and reports it with a fixed
 * string, reading no payload.
 */
package com.obteto.protocol.ble.c007.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

public class SearchPhoneListener implements BleListenerService<String> {
    @Override
    public boolean callback(byte[] values, int callbackType) {
        if (values.length < 8)
            return false;
        int commandType = ByteHelper.calculateHigh(values[5]);
        int functionType = ByteHelper.calculateHigh(values[6]);
        int option = ByteHelper.calculateHigh(values[7]);
        // Shares 0x04 and 0x03 with PhoneListener and TakePhotoListener; only the offset 7 value
        // tells these frames apart.
        return 0x04 == commandType
                && 0x03 == functionType
                && 0x11 == option;
    }

    @Override
    public String onSuccess(byte[] values) {
        return "Search Phone";
    }
}
