/*
 * Queries the three unit settings written by SystemSetting2Api and returns them as a JSON string.
 * callback() accepts a reply of at least 12 bytes with type 8, command 0x03, sub-command 0x93.
 * onSuccess() then maps offsets 8, 9 and 10 to metricImperialUnit, timeUnit and tempUnit.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.ByteHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设置的计量单位指令
 */

public class SystemSettingStatus2Api extends BaseModelApiService<String> {

    public SystemSettingStatus2Api(int tag) {
        super(tag);
    }

    @Override
    public boolean callback(byte[] bytes, byte service_index) {
        if (bytes.length < 12) {
            return false;
        }
        int type = ByteHelper.calculateHigh(bytes[5]);
        int command = ByteHelper.calculateHigh(bytes[6]);
        int cmd = ByteHelper.calculateHigh(bytes[7]);
        return 8 == type && 0x03 == command && 0x93 == cmd;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public byte[] make() {
        // The query carries no payload, only header, tag and check byte; offset 5 is 0x02 here,
        // where the matching write uses 0x01.
        byte[] bytes = {0x23, 0x01, 0x04, 0x31, 0x00, 0x02, 0x03, (byte) 0x93, 0x00};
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
            jsonObject.put("metricImperialUnit", ByteHelper.calculateHigh(bytes[8]));
            jsonObject.put("timeUnit", ByteHelper.calculateHigh(bytes[9]));
            jsonObject.put("tempUnit", ByteHelper.calculateHigh(bytes[10]));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
