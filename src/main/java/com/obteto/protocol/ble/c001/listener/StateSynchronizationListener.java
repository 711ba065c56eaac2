/*
 * Recognizes frames whose bytes 2–5, read through ByteHelper.calculateHigh, are 2, 26, 1 and 2,
 * and answers with a fixed acknowledgement text.
 */
package com.obteto.protocol.ble.c001.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

public class StateSynchronizationListener implements BleListenerService<String> {

    @Override
    public boolean callback(byte[] bytes, int notifyPriority) {
        // Six bytes are needed because this listener also reads byte 5.
        if (bytes.length < 6) {
            return false;
        }
        int firstType = ByteHelper.calculateHigh(bytes[2]);
        int secondType = ByteHelper.calculateHigh(bytes[3]);
        int thirdType = ByteHelper.calculateHigh(bytes[4]);
        int fourthType = ByteHelper.calculateHigh(bytes[5]);
        // UVListener shares the leading 2 and 26 but needs 2 as the third byte.
        return 2 == firstType && 26 == secondType && 1 == thirdType && 2 == fourthType;
    }

    @Override
    public String onSuccess(byte[] values) {
        return "已收到 已连接";
    }


}
