/*
 * Recognizes a frame whose offsets 5, 6 and 7 hold 0x80, 0x10 and 0x03 and returns the value built
 * from offsets 8 and 9 as the step count.
 */
package com.obteto.protocol.ble.c007.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 类: 实时步数监听  <br>
 */
public class StepChangeListener implements BleListenerService<Integer> {
    @Override
    public boolean callback(byte[] values, int callbackType) {
        if (values.length < 10)
            return false;

        int commandType = ByteHelper.calculateHigh(values[5]);
        int functionType = ByteHelper.calculateHigh(values[6]);
        int option = ByteHelper.calculateHigh(values[7]);
        // Offset 6 separates this frame from the other 0x80 frames, such as 0x12 for run data and
        // 0x05 for the UV readings.
        return 0x80 == commandType
                && 0x10 == functionType
                && 0x03 == option;
    }

    @Override
    public Integer onSuccess(byte[] values) {
        // The step count comes from bytes 8 and 9, which the 10-byte length check covers.
        return ByteHelper.calculateHigh(values[8], values[9]);
    }
}
