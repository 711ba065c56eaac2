/*
 * Recognizes a frame whose offsets 5, 6 and 7 hold 0x02, 0x01 and 0x10 and reports it with the
 * fixed string "Success".
 */
package com.obteto.protocol.ble.c007.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

public class WeatherListener implements BleListenerService<String> {
    @Override
    public boolean callback(byte[] values, int callbackType) {
        // Only offsets up to 7 are read, so 8 bytes are enough.
        if (values.length < 8)
            return false;

        int commandType = ByteHelper.calculateHigh(values[5]);
        int functionType = ByteHelper.calculateHigh(values[6]);
        int option = ByteHelper.calculateHigh(values[7]);
        return 0x02 == commandType
                && 0x01 == functionType
                && 0x10 == option;
    }

    @Override
    public String onSuccess(byte[] values) {
        return "Success";
    }
}
