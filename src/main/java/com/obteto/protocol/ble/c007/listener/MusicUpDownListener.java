/*
 * Recognises frames with protocol 128, sub-protocol 3 and length 66, and reports byte 8 as an
 * integer.
 */
package com.obteto.protocol.ble.c007.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 音乐上下翻
 * 返回值8
 */
public class MusicUpDownListener implements BleListenerService<Integer> {
    @Override
    public boolean callback(byte[] bytes, int i) {
        if (bytes.length < 9) {
            return false;
        }
        int protocol = ByteHelper.calculateHigh(bytes[5]);
        int subProtocol = ByteHelper.calculateHigh(bytes[6]);
        int len = ByteHelper.calculateHigh(bytes[7]);
        // Protocol 128 and sub-protocol 3 are shared with the volume and temperature listeners, so
        // byte 7 alone tells these frames apart.
        return 128 == protocol && 3 == subProtocol && 66 == len;
    }

    @Override
    public Integer onSuccess(byte[] bytes) {
        return ByteHelper.calculateHigh(bytes[8]);
    }
}
