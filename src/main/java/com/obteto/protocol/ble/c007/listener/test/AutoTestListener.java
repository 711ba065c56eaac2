/*
 * Recognises one auto-test report frame and turns its payload into JSON. callback accepts a frame
 * when ByteHelper.calculateHigh yields 0x80, 0x04 and 0x02 for bytes 5, 6 and 7. onSuccess copies
 * bytes 8, 9 and 10 into testEnd, testModules and testResult.
 */
package com.obteto.protocol.ble.c007.listener.test;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoTestListener implements BleListenerService<String> {
    @Override
    public boolean callback(byte[] values, int index) {
        // Eleven bytes covers header bytes 5 to 7 and the payload bytes 8 to 10 that onSuccess
        // reads.
        if (values.length < 11) {
            return false;
        }
        int command = ByteHelper.calculateHigh(values[5]);
        int reserve = ByteHelper.calculateHigh(values[6]);
        int action = ByteHelper.calculateHigh(values[7]);
        if (0x80 == command && 0x04 == reserve && 0x02 == action) {
            return true;
        }
        return false;
    }

    @Override
    public String onSuccess(byte[] values) {
        byte testEnd = values[8];
        byte testModules = values[9];
        byte testResult = values[10];
        JSONObject jsonObject = new JSONObject();
        try {
            // Each byte widens to a signed int, so a raw 0xFF is written as -1.
            jsonObject.put("testEnd",testEnd);
            jsonObject.put("testModules",testModules);
            jsonObject.put("testResult",testResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
