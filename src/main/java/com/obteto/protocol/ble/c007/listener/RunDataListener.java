/*
 * Recognizes a frame whose offsets 5, 6 and 7 hold 0x80, 0x12 and 0x02 and turns its payload into
 * a JSON string holding a speed and a step count.
 */
package com.obteto.protocol.ble.c007.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类: 跑步数据  <br>
 */
public class RunDataListener implements BleListenerService<String> {

    @Override
    public boolean callback(byte[] values, int callbackType) {
        // Frames shorter than 11 bytes are rejected, since onSuccess reads up to offset 10.
        if (values.length < 11)
            return false;
        int commandType = ByteHelper.calculateHigh(values[5]);
        int functionType = ByteHelper.calculateHigh(values[6]);
        int option = ByteHelper.calculateHigh(values[7]);
        return 0x80 == commandType
                && 0x12 == functionType
                && 0x02 == option;
    }

    @Override
    public String onSuccess(byte[] values) {
        JSONObject jsonObject = new JSONObject();
        // speed comes from the single byte at offset 8, and steps from the pair at offsets 9 and
        // 10 through the two-argument calculateHigh.
        int speed = ByteHelper.calculateHigh(values[8]);
        int step = ByteHelper.calculateHigh(values[9], values[10]);
        try {
            jsonObject.put("speed", speed);
            jsonObject.put("steps", step);
        } catch (JSONException e) {
            // A JSONException here is only logged, so the method still returns whatever keys were
            // put, possibly an empty object.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
