/*
 * Recognizes sensor frames whose bytes 2–4 are 2, 26 and 2. It turns three two-byte readings into
 * a JSON string.
 */
package com.obteto.protocol.ble.c001.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class UVListener implements BleListenerService<String> {

    @Override
    public boolean callback(byte[] bytes, int notifyPriority) {
        // Fourteen bytes are required because onSuccess reads up to index 13.
        if (bytes.length < 14) {
            return false;
        }
        int firstType = ByteHelper.calculateHigh(bytes[2]);
        int secondType = ByteHelper.calculateHigh(bytes[3]);
        int thirdType = ByteHelper.calculateHigh(bytes[4]);
        return 2 == firstType && 26 == secondType && 2 == thirdType;
    }

    @Override
    public String onSuccess(byte[] values) {
        // Bytes 8–9, 10–11 and 12–13 fill VIS, IR and UV; bytes 5–7 are not read.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("VIS", ByteHelper.calculateLow(values[8], values[9]));
            jsonObject.put("IR", ByteHelper.calculateLow(values[10], values[11]));
            jsonObject.put("UV", ByteHelper.calculateLow(values[12], values[13]));
        } catch (JSONException jsonException) {
            // After a JSONException the object is still returned, holding whichever keys were put
            // before the failure.
            jsonException.printStackTrace();
        }
        return jsonObject.toString();
    }

}
