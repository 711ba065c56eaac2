/*
 * Reads back the height, weight, age and gender stored on the C007. make sends a nine-byte query
 * that differs from the PersonalMsgSettingApi frame only in byte 5 (0x02 instead of 0x01) and in
 * carrying no values. callback accepts the reply whose bytes 5 to 7 are 8, 1 and 0x0e, and
 * onSuccess puts bytes 8 to 11 into a JSON string.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.ByteHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 获取个人信息状态
 */
public class PersonalMsgStatusApi extends BaseBleApiService {
    public PersonalMsgStatusApi(int port) {
        super(port);
    }

    @Override
    public boolean callback(byte[] data, byte flow) {
        if (data.length <= 7) {
            return false;
        }
        int port = ByteHelper.calculateHigh(data[5]);
        int mtu = ByteHelper.calculateHigh(data[6]);
        int type = ByteHelper.calculateHigh(data[7]);
        return (8 == port) && (1 == mtu) && (0x0e == type);
    }

    @Override
    public String onSuccess(byte[] data) {
        JSONObject object = new JSONObject();
        // If a put fails, the exception is printed and the fields added so far are still returned.
        try {
            object.put("height", ByteHelper.calculateHigh(data[8]));
            object.put("weight", ByteHelper.calculateHigh(data[9]));
            object.put("age", ByteHelper.calculateHigh(data[10]));
            object.put("gender", ByteHelper.calculateHigh(data[11]));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * 23 01 04 31 00
     * 02,MTU
     * 01 0e
     * 00(校验）
     */
    @Override
    public byte[] make() {
        byte[] analyze = {
                (byte) 0x23, 0x01, (byte) 0x04,//Head
                (byte) 0x31, 0x0,
                (byte) 0x02,    //Mtu
                (byte) 0x01, (byte) 0x0e,//Command
                (byte) 0x00
        };
        analyze[2] = (byte)makeProtocolLength(analyze);
        analyze[4] = (byte)mTag;
        analyze[8] = makeProtocolCheck(analyze);

        return analyze;
    }
    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean success(byte[] data, byte flow) {
        return true;
    }
}
