/*
 * Recognises frames with protocol 128, sub-protocol 22 and length 4. Returns the four-byte time in
 * bytes 8–11 minus the local zone offset in seconds.
 */
package com.obteto.protocol.ble.c007.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

import java.util.Date;

/**
 * 尿湿提醒
 */
public class DiapersReplaceRemindListener implements BleListenerService<Long> {
    @Override
    public boolean callback(byte[] bytes, int i) {
        if (bytes.length < 13) {
            return false;
        }
        int protocol = ByteHelper.calculateHigh(bytes[5]);
        int subProtocol = ByteHelper.calculateHigh(bytes[6]);
        int len = ByteHelper.calculateHigh(bytes[7]);
        return 128 == protocol && 22 == subProtocol && 4 == len;
    }

    @Override
    public Long onSuccess(byte[] bytes) {
        int time_zone = (0 - new Date().getTimezoneOffset()) * 60;
        // The subtraction happens in int, and only the result is widened to long.
        return (long) (ByteHelper.calculateHigh(bytes[8], bytes[9], bytes[10], bytes[11]) - time_zone);
    }
}
