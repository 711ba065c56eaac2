/*
 * Queries the humidity threshold and returns it as JSON. make completes a fixed template with the
 * length, tag and check byte. callback accepts replies of at least twelve bytes whose bytes 5, 6
 * and 7 are 8, 22 and 1, and onSuccess reads the temperature point from bytes 8-9 and the
 * percentage from byte 10.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.ByteHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class HumidityThresholdStatusApi extends BaseModelApiService<String> {

    public HumidityThresholdStatusApi(int tag) {
        super(tag);
    }

    @Override
    public byte[] make() {
        byte[] buffer = {35, 1, 3, 49, 0, 2, 22, 1, 0};

        buffer[2] = (byte)makeProtocolLength(buffer);
        buffer[4] = (byte)mTag;
        buffer[8] = makeProtocolCheck(buffer);
        return buffer;
    }

    @Override
    public String onSuccess(byte[] data) {
        JSONObject json = new JSONObject();

        try {
            // The value is read as a signed 16-bit quantity, so a negative value that was written
            // comes back negative.
            int temp = (short) ByteHelper.calculateHigh(data[8], data[9]);
            // Example: the 0xFF 0x97 that HumidityThresholdSettingApi writes for -10.5 reads back
            // as -105, giving -10.5.
            float tempF = temp / 10.0f;
            json.put("temp", tempF);

            int percent = ByteHelper.calculateHigh(data[10]);
            json.put("percent", percent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    @Override
    public boolean callback(byte[] data, byte tag) {
        int pos = 5;
        int count = data.length;

        // Twelve bytes cover index 10, the last byte onSuccess reads.
        if (count < pos + 7) {
            return false;
        }

        int status = ByteHelper.calculateHigh(data[pos]);

        pos++;

        int state = ByteHelper.calculateHigh(data[pos]);

        pos++;

        int type = ByteHelper.calculateHigh(data[pos]);

        return 8 == status && 22 == state && 1 == type;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean success(byte[] data, byte check) {
        return true;
    }
}
