/*
 * Recognises frames with protocol 128, sub-protocol 5 and length 4. Returns JSON with a
 * temperature type from byte 8 and a temperature from bytes 9–10.
 */
package com.obteto.protocol.ble.c007.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红外测温结果
 * 8 温度类型
 * 9,10 温度(扩大10倍)
 */
public class InfraredTemperatureResultListener implements BleListenerService<String> {

    @Override
    public boolean callback(byte[] bytes, int i) {
        // Eleven bytes is the least that holds index 10, the last one onSuccess reads.
        if (bytes.length < 11) {
            return false;
        }
        int protocol = ByteHelper.calculateHigh(bytes[5]);
        int subProtocol = ByteHelper.calculateHigh(bytes[6]);
        int len = ByteHelper.calculateHigh(bytes[7]);
        return 128 == protocol && 5 == subProtocol && 4 == len;
    }

    @Override
    public String onSuccess(byte[] bytes) {
        JSONObject object = new JSONObject();
        try {
            object.put("tempType", ByteHelper.calculateHigh(bytes[8]));
            // Stored in tenths, so a raw 372 becomes 37.2.
            object.put("temp", ByteHelper.calculateHigh(bytes[9], bytes[10]) / 10.0f);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
