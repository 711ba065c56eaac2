/*
 * Queries the environment temperature alarm settings and returns them as a JSON string. callback
 * accepts replies of at least fourteen bytes whose bytes 5, 6 and 7 are 8, 3 and 0xB2. onSuccess
 * reads the flag from byte 8 and two signed 16-bit limits from bytes 9-10 and 11-12, each divided
 * by ten.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.ByteHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class EnvironmentTemperatureAlarmStatusApi extends BaseModelApiService<String> {

    public EnvironmentTemperatureAlarmStatusApi(int tag) {
        super(tag);
    }

    @Override
    public byte[] make() {
        byte[] buffer = {35, 1, 3, 49, 0, 2, 3, -78, 0};

        buffer[2] = (byte)makeProtocolLength(buffer);
        buffer[4] = (byte)mTag;
        buffer[8] = makeProtocolCheck(buffer);
        return buffer;
    }

    @Override
    public String onSuccess(byte[] data) {
        JSONObject json = new JSONObject();

        try {
            json.put("switch", 1 == ByteHelper.calculateHigh(data[8]));

            //最高位为1时按16位补码取负数
            int lowTemp = data[9] >> 7 == -1 ? (0 - ((ByteHelper.calculateHigh(data[9], data[10]) ^ 0xffff) + 1)) :
                    ByteHelper.calculateHigh(data[9], data[10]);
            json.put("lowTemp", lowTemp / 10.0f);

            // Example: bytes 0xFF 0xC9 have the top bit set, so (0xFFC9 ^ 0xFFFF) + 1 = 55, the
            // limit is -55, and it is reported as -5.5.
            int highTemp = data[11] >> 7 == -1 ? (0 - ((ByteHelper.calculateHigh(data[11], data[12]) ^ 0xffff) + 1)) :
                    ByteHelper.calculateHigh(data[11], data[12]);
            json.put("highTemp", highTemp / 10.0f);

        } catch (JSONException e) {
            // On a JSON error, the fields put so far are still returned.
            e.printStackTrace();
        }

        return json.toString();
    }

    @Override
    public boolean callback(byte[] data, byte tag) {
        int pos = 5;
        int count = data.length;

        // Fourteen bytes cover index 12, the last byte onSuccess reads.
        if (count < pos + 9) {
            return false;
        }

        int status = ByteHelper.calculateHigh(data[pos]);

        pos++;

        int state = ByteHelper.calculateHigh(data[pos]);

        pos++;

        int type = ByteHelper.calculateHigh(data[pos]);

        return 8 == status && 3 == state && 0xB2 == type;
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
