package com.obteto.protocol.ble.c001.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

public class StepChangeListener implements BleListenerService<Integer> {


    @Override
    public boolean callback(byte[] bytes, int notifyPriority) {
        // Only the header length is checked, but onSuccess reads up to index 8, so it needs at
        // least nine bytes.
        if (bytes.length < 5) {
            return false;
        }
        int firstType = ByteHelper.calculateHigh(bytes[2]);
        int secondType = ByteHelper.calculateHigh(bytes[3]);
        int thirdType = ByteHelper.calculateHigh(bytes[4]);
        return 2 == firstType && 6 == secondType && 5 == thirdType;
    }

    @Override
    public Integer onSuccess(byte[] values) {
        // The step count comes from four bytes at indexes 5 to 8, combined by calculateHigh.
        return ByteHelper.calculateHigh(values[5], values[6], values[7], values[8]);
    }

}
