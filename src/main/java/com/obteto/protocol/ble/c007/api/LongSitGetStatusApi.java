/*
 * Queries the device for its sedentary-reminder settings with a 9-byte request and turns the reply
 * into a JSON string. callback accepts a reply only when bytes 5 to 7 yield 0x08, 0x03, 0x52 and
 * checkFlow passes. onSuccess then reads two start/end time pairs and a 16-bit interval from bytes
 * 8 to 17.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.BCDHelper;
import com.obteto.protocol.ble.util.ByteHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 久坐提醒设置查询
 */
public class LongSitGetStatusApi extends BaseModelApiService<String> {

    public LongSitGetStatusApi(int tag) {
        super(tag);
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean callback(byte[] bytes, byte flow) {
        boolean[] ret = new boolean[1];
        // A reply of 8 bytes or fewer cannot hold the three type bytes, so it is rejected before
        // they are indexed.
        if (7 >= bytes.length) {
            return false;
        }
        int dataType = ByteHelper.calculateHigh(bytes[5]);
        int dataType1 = ByteHelper.calculateHigh(bytes[6]);
        int dataType2 = ByteHelper.calculateHigh(bytes[7]);
        if (0x08 == dataType && 0x03 == dataType1 && 0x52 == dataType2) {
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
        byte[] data = {(byte) 0x23, (byte) 0x01, (byte) 0x03, (byte) 0X31, (byte) 0X00,
                (byte) 0X02,(byte) 0X03, (byte) 0X52, (byte) 0X00};

        data[2] = (byte) makeProtocolLength(data);
        data[4] = (byte) mTag;
        data[8] = makeProtocolCheck(data);
        return data;
    }

    @Override
    public String onSuccess(byte[] bytes) {
        // Bytes 8 to 17 must be present; a shorter reply yields an empty string rather than
        // partial JSON.
        if (18 > bytes.length) {
            return "";
        }
        //24小时制，换算成分钟
        int starHour = 60 * BCDHelper.bcd2Int(bytes[8]);
        int starMinute = BCDHelper.bcd2Int(bytes[9]);
        int endHour = 60 * BCDHelper.bcd2Int(bytes[10]);
        int endMinute = BCDHelper.bcd2Int(bytes[11]);
        int disturbStartHour = 60 * BCDHelper.bcd2Int(bytes[12]);
        int disturbStartMinute = BCDHelper.bcd2Int(bytes[13]);
        int disturbEndHour = 60 * BCDHelper.bcd2Int(bytes[14]);
        int disturbEndMinute = BCDHelper.bcd2Int(bytes[15]);
        int interval = ByteHelper.calculateHigh(bytes[16],bytes[17]);
        JSONObject object = new JSONObject();
        try {
            object.put("startTime",starHour+starMinute);
            object.put("endTime",endHour+endMinute);
            object.put("startDisTime",disturbStartHour+disturbStartMinute);
            object.put("endDisTime",disturbEndHour+disturbEndMinute);
            object.put("interval",interval);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
