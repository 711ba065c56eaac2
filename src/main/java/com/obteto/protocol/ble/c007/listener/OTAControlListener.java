/*
 * Recognizes one OTA control reply frame and reports a single payload byte from it; callback
 * checks the header bytes, and onSuccess reads the matched frame.
 */
package com.obteto.protocol.ble.c007.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

public class OTAControlListener implements BleListenerService<Integer> {
    @Override
    public boolean callback(byte[] values, int callbackType) {
        // The 10-byte minimum covers offset 8, which onSuccess reads.
        if (values.length < 10)
            return false;
        int recordId = ByteHelper.calculateHigh(values[3]);
        int index = ByteHelper.calculateHigh(values[5]);
        int count = ByteHelper.calculateHigh(values[6]);
        int fixedByte = ByteHelper.calculateHigh(values[7]);
        // Offset 4 is never checked, and a frame must match all four offsets 3, 5, 6 and 7.
        return 0x13 == recordId
                && 0x04 == index
                && 0x06 == count
                && 0x10 == fixedByte;
    }

    @Override
    public Integer onSuccess(byte[] values) {
        return ByteHelper.calculateHigh(values[8]);
    }
}
