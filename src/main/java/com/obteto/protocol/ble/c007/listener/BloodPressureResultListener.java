/*
 * Recognises frames with protocol 8, sub-protocol 5 and length 13, which differ from the
 * calibration reply only in byte 7. Returns JSON with high and low pressure and a time value.
 */
package com.obteto.protocol.ble.c007.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时血压结果回调
 */
public class BloodPressureResultListener implements BleListenerService<String> {

    @Override
    public boolean callback(byte[] bytes, int i) {
        if (bytes.length < 17)
            return false;
        int protocol = ByteHelper.calculateHigh(bytes[5]);
        int subProtocol = ByteHelper.calculateHigh(bytes[6]);
        int len = ByteHelper.calculateHigh(bytes[7]);
        return 8 == protocol && 5 == subProtocol && 13 == len;
    }

    @Override
    public String onSuccess(byte[] bytes) {
        // Date.getTimezoneOffset gives minutes west of UTC, so negating and multiplying by 60
        // yields seconds east. At UTC+8 that is 28800, which is subtracted from the four-byte
        // value in bytes 12–15.
        int time_zone = (0 - new Date().getTimezoneOffset()) * 60;
        JSONObject object = new JSONObject();
        try {
            object.put("highP", ByteHelper.calculateHigh(bytes[8], bytes[9]));
            object.put("lowP", ByteHelper.calculateHigh(bytes[10], bytes[11]));
            object.put("time", ByteHelper.calculateHigh(bytes[12], bytes[13], bytes[14], bytes[15]) - time_zone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
