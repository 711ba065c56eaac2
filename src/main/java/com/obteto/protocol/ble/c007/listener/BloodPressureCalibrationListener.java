/*
 * Recognises frames with protocol 8, sub-protocol 5 and length 12. Returns a JSON string with a
 * result code from byte 8 and high and low pressure from the byte pairs 9–10 and 11–12.
 */
package com.obteto.protocol.ble.c007.listener;

import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.util.ByteHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时血压校准结果回调
 */
public class BloodPressureCalibrationListener implements BleListenerService<String> {

    @Override
    public boolean callback(byte[] bytes, int i) {
        if (bytes.length < 14) {
            return false;
        }
        int protocol = ByteHelper.calculateHigh(bytes[5]);
        int subProtocol = ByteHelper.calculateHigh(bytes[6]);
        int len = ByteHelper.calculateHigh(bytes[7]);
        return 8 == protocol && 5 == subProtocol && 12 == len;
    }

    @Override
    public String onSuccess(byte[] bytes) {
        JSONObject object = new JSONObject();
        // A JSONException is only printed, so the returned string holds whichever keys were put
        // before it.
        try {
            object.put("result", ByteHelper.calculateHigh(bytes[8]));
            object.put("highP", ByteHelper.calculateHigh(bytes[9], bytes[10]));
            object.put("lowP", ByteHelper.calculateHigh(bytes[11], bytes[12]));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
