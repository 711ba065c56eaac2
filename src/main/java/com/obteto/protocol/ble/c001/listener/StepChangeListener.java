/*
 * Recognizes step frames whose bytes 2–4 are 2, 6 and 5. It returns the value
 * ByteHelper.calculateHigh builds from bytes 5 to 8.
 */
package com.obteto.protocol.ble.c001.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

public class StepChangeListener implements BleListenerService<Integer> {


    @Override
    public boolean callback(byte[] bytes, int notifyPriority) {
        // onSuccess reads up to index 8, so at least nine bytes are needed.
        if (bytes.length < 9) {
            return false;
        }
        int firstType = ByteHelper.calculateHigh(bytes[2]);
        int secondType = ByteHelper.calculateHigh(bytes[3]);
        int thirdType = ByteHelper.calculateHigh(bytes[4]);
        return 2 == firstType && 6 == secondType && 5 == thirdType;
    }

    @Override
    public Integer onSuccess(byte[] values) {
        // All four bytes at indexes 5 to 8 go to calculateHigh in this order; the length check in
        // callback keeps them in range.
        return ByteHelper.calculateHigh(values[5], values[6], values[7], values[8]);
    }

}
