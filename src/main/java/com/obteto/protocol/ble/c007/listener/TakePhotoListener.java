/*
 * Recognizes a frame whose offsets 5, 6 and 7 hold 0x04, 0x03 and 0x22 and returns offset 4 read
 * as an unsigned byte.
 */
package com.obteto.protocol.ble.c007.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 类: 拍照监听器 <br>
 */
public class TakePhotoListener implements BleListenerService<Integer> {
    @Override
    public boolean callback(byte[] values, int callbackType) {
        if (values.length < 8)
            return false;

        int commandType = ByteHelper.calculateHigh(values[5]);
        int functionType = ByteHelper.calculateHigh(values[6]);
        int option = ByteHelper.calculateHigh(values[7]);
        return 0x04 == commandType
                && 0x03 == functionType
                && 0x22 == option;
    }

    @Override
    public Integer onSuccess(byte[] values) {
        // Negative bytes are masked into 128 to 255, so 0xFF, read as -1, becomes 255, while 0x05
        // stays 5.
        if (values[4] < 0) {
            return values[4] & 0xff;
        }
        return (int) values[4];
    }
}
