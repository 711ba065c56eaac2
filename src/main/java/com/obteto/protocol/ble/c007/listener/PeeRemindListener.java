package com.obteto.protocol.ble.c007.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

import java.util.Date;

public class PeeRemindListener implements BleListenerService<Long> {
    @Override
    public boolean callback(byte[] values, int callbackType) {
        if (values.length < 13)
            return false;
        int commandType = ByteHelper.calculateHigh(values[5]);
        int functionType = ByteHelper.calculateHigh(values[6]);
        int option = ByteHelper.calculateHigh(values[7]);
        return 0x80 == commandType
                && 0x16 == functionType
                && 0x03 == option;
    }

    /**
     * Bytes 8 to 11 hold a device time in local seconds; subtracting the zone offset gives UTC
     * seconds.
     */
    @Override
    public Long onSuccess(byte[] values) {
        // Local time zone offset in minutes, east of UTC positive
        int timeZone = 0 - new Date().getTimezoneOffset();
        // For a UTC+8 zone, getTimezoneOffset returns -480, giving 28800 seconds to subtract; a
        // UTC+5:30 zone gives 19800.
        int currentTimeSecond = timeZone * 60;
        long time = ByteHelper.calculateHigh(values[8], values[9], values[10], values[11]) - currentTimeSecond;
        return time;
    }
}
