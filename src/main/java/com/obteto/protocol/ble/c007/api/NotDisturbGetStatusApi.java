/*
 * Queries the do-not-disturb time window with a 9-byte request and returns it as JSON, with start
 * and end in minutes since midnight. callback accepts replies whose bytes 5 to 7 yield 0x08, 0x03,
 * 0x62 and that pass checkFlow. success always returns true.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.BCDHelper;
import com.obteto.protocol.ble.util.ByteHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 勿扰模式查询
 */
public class NotDisturbGetStatusApi extends BaseModelApiService<String> {

    public NotDisturbGetStatusApi(int tag) {
        super(tag);
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean callback(byte[] bytes, byte flow) {
        boolean[] ret = new boolean[1];
        if (7 >= bytes.length) {
            return false;
        }
        int dataType = ByteHelper.calculateHigh(bytes[5]);
        int dataType1 = ByteHelper.calculateHigh(bytes[6]);
        int dataType2 = ByteHelper.calculateHigh(bytes[7]);
        if (0x08 == dataType && 0x03 == dataType1 && 0x62 == dataType2) {
            ret[0] = true;
            return ret[0] && checkFlow(bytes);
        }
        return false;
    }

    @Override
    public boolean success(byte[] bytes, byte flow) {
        return true;
    }


    @Override
    public byte[] make() {
        // Byte 2 starts as 0x04 but is replaced by makeProtocolLength before the frame is
        // returned.
        byte[] data = {(byte) 0x23, (byte) 0x01, (byte) 0x04, (byte) 0X31, (byte) 0X00,
                (byte) 0X02,(byte) 0X03, (byte) 0X62, (byte) 0X00};

        data[2] = (byte) makeProtocolLength(data);
        data[4] = (byte) mTag;
        data[8] = makeProtocolCheck(data);
        return data;
    }

    @Override
    public String onSuccess(byte[] bytes) {
        //24小时制，换算成分钟
        int starHour = 60 * BCDHelper.bcd2Int(bytes[8]);
        int starMinute = BCDHelper.bcd2Int(bytes[9]);
        int endHour = 60 * BCDHelper.bcd2Int(bytes[10]);
        int endMinute = BCDHelper.bcd2Int(bytes[11]);

        JSONObject object = new JSONObject();
        try {
            object.put("startTime",starHour+starMinute);
            object.put("endTime",endHour+endMinute);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
