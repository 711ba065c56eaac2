/*
 * Recognizes a frame whose offsets 5, 6 and 7 hold 0x80, 0x05 and 0x02 and turns three two-byte
 * readings into a JSON string keyed VIS, IR and UV.
 */
package com.obteto.protocol.ble.c007.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class UVListener implements BleListenerService<String> {
    @Override
    public boolean callback(byte[] values, int callbackType) {
        // The length check covers every offset up to 13, which onSuccess reads.
        if (values.length < 14)
            return false;
        int commandType = ByteHelper.calculateHigh(values[5]);
        int functionType = ByteHelper.calculateHigh(values[6]);
        int option = ByteHelper.calculateHigh(values[7]);
        return 0x80 == commandType
                && 0x05 == functionType
                && 0x02 == option;
    }

    @Override
    public String onSuccess(byte[] values) {
        JSONObject object = new JSONObject();
        try {
            // Each reading uses calculateLow on an adjacent pair (8 and 9, 10 and 11, 12 and 13),
            // unlike the calculateHigh used for step counts.
            object.put("VIS", ByteHelper.calculateLow(values[8], values[9]));
            object.put("IR", ByteHelper.calculateLow(values[10], values[11]));
            object.put("UV", ByteHelper.calculateLow(values[12], values[13]));
        } catch (JSONException e) {
            // A failed put is only logged, so the string may lack the later keys.
            e.printStackTrace();
        }
        return object.toString();
    }
}
