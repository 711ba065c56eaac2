/*
 * Queries the function switch states and returns them as JSON. make fills the length, tag and
 * check byte into a fixed template. callback accepts replies of at least twelve bytes whose bytes
 * 5, 6 and 7 are 8, 3 and 0x92, and onSuccess decodes byte 11.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.ByteHelper;

import org.json.JSONException;
import org.json.JSONObject;

//功能开关状态
public class FunctionSwitchStatusApi extends BaseModelApiService<String>{

    public FunctionSwitchStatusApi(int tag) {
        super(tag);
    }

    @Override
    public byte[] make() {
        byte[] buffer = {35, 1, 8, 49, 0, 2, 3, -110, 0};

        buffer[2] = (byte)makeProtocolLength(buffer);
        buffer[4] = (byte)mTag;

        buffer[8] = makeProtocolCheck(buffer);

        return buffer;
    }

    @Override
    public String onSuccess(byte[] data) {
        JSONObject json = new JSONObject();

        try {
            // Byte 11 uses the layout FunctionSwitchSettingApi writes, with bit 0 for lightScreen
            // and bit 1 for refuseCall. A value of 2 gives lightScreen false and refuseCall true,
            // and higher bits are ignored.
            boolean light = (data[11] & 0x1) == 1;
            boolean refuse = ((data[11] & 0x2)>>1 & 0x1) == 1;

            json.put("lightScreen", light);
            json.put("refuseCall", refuse);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    @Override
    public boolean callback(byte[] data, byte tag) {
        int pos = 5;
        int count = data.length;

        if (count <= pos + 6) {
            return false;
        }

        int status = ByteHelper.calculateHigh(data[pos]);

        pos++;

        int state = ByteHelper.calculateHigh(data[pos]);

        pos++;

        int type = ByteHelper.calculateHigh(data[pos]);

        return 8 == status && 3 == state && 0x92 == type;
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
