/*
 * Recognises frames with protocol 128, sub-protocol 1 and length 12, and reports their byte 8 as
 * an integer.
 */
package com.obteto.protocol.ble.c007.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 闹钟
 * 返回值 8
 */
public class AlarmListener implements BleListenerService<Integer> {
    @Override
    public boolean callback(byte[] data, int flow) {
        if (data.length < 9) {
            return false;
        }
        int protocol = ByteHelper.calculateHigh(data[5]);
        int subProtocol = ByteHelper.calculateHigh(data[6]);
        int len = ByteHelper.calculateHigh(data[7]);
        return 128 == protocol && 1 == subProtocol && 12 == len;
    }

    @Override
    public Integer onSuccess(byte[] bytes) {
        // Only byte 8 is decoded; callback's 9-byte minimum makes sure it exists.
        return ByteHelper.calculateHigh(bytes[8]);
    }
}
