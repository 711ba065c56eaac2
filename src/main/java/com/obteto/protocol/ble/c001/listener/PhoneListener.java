/*
 * Recognizes frames whose bytes 2–4, read through ByteHelper.calculateHigh, are 2, 19 and 3, and
 * ignores notifyPriority.
 */
package com.obteto.protocol.ble.c001.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

public class PhoneListener implements BleListenerService<Boolean> {

    @Override
    public boolean callback(byte[] bytes, int notifyPriority) {
        // Frames shorter than five bytes are rejected before byte 4 is read.
        if (bytes.length < 5) {
            return false;
        }
        int firstType = ByteHelper.calculateHigh(bytes[2]);
        int secondType = ByteHelper.calculateHigh(bytes[3]);
        int thirdType = ByteHelper.calculateHigh(bytes[4]);
        return 2 == firstType && 19 == secondType && 3 == thirdType;
    }

    @Override
    public Boolean onSuccess(byte[] values) {
        // Always true, whatever the payload.
        return true;
    }

}
