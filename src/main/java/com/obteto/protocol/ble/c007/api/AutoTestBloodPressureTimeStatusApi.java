/*
 * Requests the automatic blood pressure window and switch with a 9-byte frame that carries no
 * payload. The reply is turned into a JSON object string with startTime, endTime and switch. Bytes
 * 8 to 12 of the reply hold the same fields, in the same order, as the setting frame.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.BCDHelper;
import com.obteto.protocol.ble.util.ByteHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取e.Watch血压检测自动开启模块开关相关状态
 */
public class AutoTestBloodPressureTimeStatusApi extends BaseModelApiService<String> {

    public AutoTestBloodPressureTimeStatusApi(int tag) {
        super(tag);
    }

    @Override
    public boolean callback(byte[] response, byte flow) {

        // Replies under 14 bytes are rejected, since bytes 8 to 12 are read later; the header must
        // be classify 8, type 5, command 14.
        if (response.length < 14) {
            return false;
        }
        int classify = ByteHelper.calculateHigh(response[5]);
        int type = ByteHelper.calculateHigh(response[6]);
        int command = ByteHelper.calculateHigh(response[7]);
        return 8 == classify &&
                5 == type &&
                14 == command;
    }

    @Override
    public byte[] make() {
        byte[] content = {0x23, 0x01, 0x03, 0x31,
                0x00, 0x02, 0x05, 0x0E, 0x00};

        content[2] = (byte) makeProtocolLength(content);
        content[4] = (byte) mTag;
        content[8] = makeProtocolCheck(content);
        return content;
    }

    @Override
    public String onSuccess(final byte[] response) {
        // Times become minutes since midnight, so BCD bytes read as 22 and 30 give 1350; switch is
        // true only for the value 1.
        JSONObject jsonAlarm = new JSONObject();

        try {
            // 开始的时间
            jsonAlarm.put("startTime", BCDHelper.bcd2Int(response[8]) * 60 + BCDHelper.bcd2Int(response[9]));
            // 结束的时间
            jsonAlarm.put("endTime", BCDHelper.bcd2Int(response[10]) * 60 + BCDHelper.bcd2Int(response[11]));
            // 开关
            jsonAlarm.put("switch", ByteHelper.calculateHigh(response[12]) == 0x01);
        } catch (JSONException e) {
            // On JSONException the partial object is still returned.
            e.printStackTrace();
        }

        return jsonAlarm.toString();
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean success(byte[] response, byte flow) {
        return true;
    }

}
