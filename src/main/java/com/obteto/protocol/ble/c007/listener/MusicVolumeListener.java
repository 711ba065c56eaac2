/*
 * Recognises frames with protocol 128, sub-protocol 3 and length 67, and reports byte 8 as an
 * integer.
 */
package com.obteto.protocol.ble.c007.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 音量调节
 * 返回值8
 */
public class MusicVolumeListener implements BleListenerService<Integer> {
    @Override
    public boolean callback(byte[] bytes, int i) {
        if (bytes.length < 9) {
            return false;
        }
        int protocol = ByteHelper.calculateHigh(bytes[5]);
        int subProtocol = ByteHelper.calculateHigh(bytes[6]);
        int len = ByteHelper.calculateHigh(bytes[7]);
        // Differs from the up/down listener only in expecting 67 rather than 66 in byte 7.
        return 128 == protocol && 3 == subProtocol && 67 == len;
    }

    @Override
    public Integer onSuccess(byte[] bytes) {
        return ByteHelper.calculateHigh(bytes[8]);
    }
}
