/*
 * Recognizes frames whose bytes 2–4, read through ByteHelper.calculateHigh, are 2, 19 and 1, and
 * ignores notifyPriority.
 */
package com.obteto.protocol.ble.c001.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

public class SearchPhoneListener implements BleListenerService<String> {

    @Override
    public boolean callback(byte[] bytes, int notifyPriority) {
        if (bytes.length < 5) {
            return false;
        }
        int firstType = ByteHelper.calculateHigh(bytes[2]);
        int secondType = ByteHelper.calculateHigh(bytes[3]);
        int thirdType = ByteHelper.calculateHigh(bytes[4]);
        // Only the third byte separates this from PhoneListener (3) and TakePhotoListener (2).
        return 2 == firstType && 19 == secondType && 1 == thirdType;
    }

    @Override
    public String onSuccess(byte[] values) {
        // A fixed label; the payload is not read.
        return "Search Phone";
    }

}
