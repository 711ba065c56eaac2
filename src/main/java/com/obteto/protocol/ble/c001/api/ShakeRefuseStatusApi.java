/*
 * Queries the shake/refuse state and returns it as a JSON string. The request shares bytes 3 and 4
 * with ShakeRefuseSettingApi but carries 2 in byte 5. callback() claims replies that carry these
 * same three bytes, and onSuccess() reads the state from byte 6.
 */
package com.obteto.protocol.ble.c001.api;

import com.obteto.protocol.ble.util.ByteHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 描述拒接、摇晃状态
 */

public class ShakeRefuseStatusApi extends BaseModelApiService<String> {


    public ShakeRefuseStatusApi(int gennal) {
        super(gennal);
    }

    @Override
    public byte[] make() {
        byte[] result = new byte[]{(byte) 0x24, 5, 2, 4, 6, 2, 0};
        result[1] = (byte) makeProtocolLength(result);
        result[6] = makeProtocolCheck(result);
        return result;
    }

    @Override
    public String onSuccess(byte[] bytes) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lightScreen", true);
            // lightScreen is reported true on every call. refuseCall is true only when
            // ByteHelper.calculateHigh gives 1 for byte 6, which exists because callback()
            // required at least 7 bytes. A JSONException is printed, and the fields added so far
            // are returned.
            jsonObject.put("refuseCall", ByteHelper.calculateHigh(bytes[6]) == 0x01? true : false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean callback(byte[] bytes, byte check) {
        boolean res = false;
        if (bytes.length < 7)
            return false;

            int high1 = ByteHelper.calculateHigh(bytes[3]);
            int high2 = ByteHelper.calculateHigh(bytes[4]);
            int high3 = ByteHelper.calculateHigh(bytes[5]);
            if (0x04 == high1 && 0x06 == high2 && 0x02 == high3 ) {
                res = true;
            }
        return res;
    }

    @Override
    public boolean success(byte[] bytes, byte check) {
        return true;
    }
}
