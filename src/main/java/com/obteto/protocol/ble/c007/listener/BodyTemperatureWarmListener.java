/*
 * Recognises frames with protocol 128, sub-protocol 3 and length 182. Returns JSON with a
 * temperature from bytes 8–9 and a time from bytes 10–13, shifted by the local zone offset.
 */
package com.obteto.protocol.ble.c007.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体表温预警
 * bytes=8,9 温度
 * bytes=10,11,12,13 utc时间
 */
public class BodyTemperatureWarmListener implements BleListenerService<String> {
    @Override
    public boolean callback(byte[] bytes, int i) {
        if (bytes.length < 15) {
            return false;
        }
        int protocol = ByteHelper.calculateHigh(bytes[5]);
        int subProtocol = ByteHelper.calculateHigh(bytes[6]);
        int len = ByteHelper.calculateHigh(bytes[7]);
        return 128 == protocol && 3 == subProtocol && 182 == len;
    }

    @Override
    public String onSuccess(byte[] bytes) {
        // Minutes west of UTC become seconds east. At UTC-5 the offset is -18000, so 18000 is
        // added to the device time.
        int time_zone = (0 - new Date().getTimezoneOffset()) * 60;
        JSONObject object = new JSONObject();
        try {
            // The raw value is in tenths, so 365 becomes 36.5.
            object.put("bodyTemperature", ByteHelper.calculateHigh(bytes[8], bytes[9]) / 10.0f);
            object.put("time", ByteHelper.calculateHigh(bytes[10], bytes[11], bytes[12], bytes[13]) - time_zone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
