/*
 * Reads back the scheduled blood-pressure measurement time and returns it as a JSON string with
 * hour, minute and switch fields. A 9-byte query is sent, and replies of twelve or more bytes
 * whose indexes 5 to 7 match are accepted. onSuccess() decodes hour and minute as BCD from indexes
 * 8 and 9, and the switch from index 10.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.BCDHelper;
import com.obteto.protocol.ble.util.ByteHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BloodPressureMeasureTimeStatusApi extends BaseModelApiService<String> {

    public BloodPressureMeasureTimeStatusApi(int tag) {
        super(tag);
    }

    @Override
    public boolean callback(byte[] values, byte tag) {
        // Twelve bytes are needed because onSuccess() reads up to index 10.
        if (values.length < 12)
            return false;
        int Use = ByteHelper.calculateHigh(values[5]);
        int Tag = ByteHelper.calculateHigh(values[6]);
        int dataTag = ByteHelper.calculateHigh(values[7]);
        return Use == 0x08 && Tag == 0x05 && 0x0e == dataTag;
    }

    @Override
    public boolean success(byte[] values, byte tag) {
        return true;
    }

    @Override
    public byte[] make() {
        byte[] ret = new byte[]{0x23, 1, 0x06, 0x31, 0, 0x02, 0x05, 0x0e, 0};
        ret[2] = (byte) makeProtocolLength(ret);
        ret[4] = (byte) mTag;
        ret[8] = makeProtocolCheck(ret);
        return ret;
    }

    @Override
    public String onSuccess(byte[] values) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hour", BCDHelper.bcd2Int(values[8]));
            jsonObject.put("minute", BCDHelper.bcd2Int(values[9]));
            // Only the exact value 1 maps to true; any other byte, such as 2, gives false.
            jsonObject.put("switch", values[10] == 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public boolean answer() {
        return false;
    }
}
