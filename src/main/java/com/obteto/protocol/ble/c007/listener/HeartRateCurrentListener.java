/*
 * Recognises frames with protocol 128, sub-protocol 21 and length 3, and returns byte 8 as an
 * integer.
 */
package com.obteto.protocol.ble.c007.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 测量心率
 * 当前心率值
 * 返回值8
 */
public class HeartRateCurrentListener implements BleListenerService<Integer> {
    @Override
    public boolean callback(byte[] bytes, int i) {
        // Nine bytes is exactly enough for onSuccess to read index 8.
        if (bytes.length < 9) {
            return false;
        }
        int protocol = ByteHelper.calculateHigh(bytes[5]);
        int subProtocol = ByteHelper.calculateHigh(bytes[6]);
        int len = ByteHelper.calculateHigh(bytes[7]);
        return 128 == protocol && 21 == subProtocol && 3 == len;
    }

    @Override
    public Integer onSuccess(byte[] bytes) {
        return ByteHelper.calculateHigh(bytes[8]);
    }
}
