/*
 * Queries the language and time settings written by SystemSettingApi and returns them as a JSON
 * string, once callback() matches a reply of at least 10 bytes with type 8, command 0x03,
 * sub-command 0x91.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.ByteHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设置的语言指令
 */

public class SystemSettingStatusApi extends BaseBleApiService {

    public SystemSettingStatusApi(int tag) {
        super(tag);
    }

    @Override
    public boolean callback(byte[] bytes, byte service_index) {
        if (bytes.length < 10) {
            return false;
        }
        int type = ByteHelper.calculateHigh(bytes[5]);
        int command = ByteHelper.calculateHigh(bytes[6]);
        int cmd = ByteHelper.calculateHigh(bytes[7]);
        return 8 == type && 0x03 == command && 0x91 == cmd;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public byte[] make() {
        byte[] bytes = {0x23, 0x01, 0x04, 0x31, 0x00, 0x02, 0x03, (byte) 0x91, 0x00};
        bytes[2] = (byte) makeProtocolLength(bytes);
        bytes[4] = (byte) mTag;
        bytes[8] = makeProtocolCheck(bytes);
        return bytes;
    }

    @Override
    public boolean success(byte[] bytes, byte service_index) {
        return true;
    }

    @Override
    public String onSuccess(byte[] bytes) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The raw signed bytes are stored, not passed through calculateHigh as
            // SystemSettingStatus2Api does, so a byte of 0x90 appears in the JSON as -112.
            jsonObject.put("language", bytes[8]);
            jsonObject.put("time", bytes[9]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
