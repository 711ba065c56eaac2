/*
 * Recognises frames with protocol 2, sub-protocol 3 and length 148, and answers with a fixed
 * message without decoding anything from the frame.
 */
package com.obteto.protocol.ble.c007.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 本地坐标参数请求
 */
public class LocalCoordinatesListener implements BleListenerService<String> {

    @Override
    public boolean callback(byte[] bytes, int i) {
        if (bytes.length < 9) {
            return false;
        }
        int protocol = ByteHelper.calculateHigh(bytes[5]);
        int subProtocol = ByteHelper.calculateHigh(bytes[6]);
        int len = ByteHelper.calculateHigh(bytes[7]);
        return 2 == protocol && 3 == subProtocol && 148 == len;
    }

    @Override
    public String onSuccess(byte[] bytes) {
        // The frame's content is ignored; only the match in callback matters.
        return "Local Coordinates Request";
    }
}
