/*
 * Recognises the button-test frame (0x80 and 0x04 in bytes 5 and 6, action 0x09 in byte 7). It
 * reports as JSON the button id from byte 8 and the times value that ByteHelper.calculateHigh
 * returns for bytes 9 to 12.
 */
package com.obteto.protocol.ble.c007.listener.test;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ButtonTestListener implements BleListenerService<String> {
    @Override
    public boolean callback(byte[] values, int index) {
        //返回结构:[id][time0 time1 time2 time3]
        if (values.length < 13) {
            return false;
        }
        // Reached only when the thirteen-byte minimum holds, which covers id byte 8 and time bytes
        // 9 to 12.
        int command = ByteHelper.calculateHigh(values[5]);
        int reserve = ByteHelper.calculateHigh(values[6]);
        int action = ByteHelper.calculateHigh(values[7]);
        if (0x80 == command && 0x04 == reserve && 0x09 == action) {
            return true;
        }
        return false;
    }

    @Override
    public String onSuccess(byte[] values) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",ByteHelper.calculateHigh(values[8]));
            jsonObject.put("times",ByteHelper.calculateHigh(values[9],values[10],values[11],values[12]));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
