/*
 * Requests the band's current time and turns the reply into a JSON string. make() sends a fixed
 * query carrying the tag, and callback() picks out the reply by three header bytes. onSuccess()
 * then decodes the date, time, time-zone and weekday fields that follow those bytes, and success()
 * accepts any matched reply.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.BCDHelper;
import com.obteto.protocol.ble.util.ByteHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询手环时间信息
 */
public class TimeGetApi extends BaseModelApiService<String> {

    public TimeGetApi(int tag) {
        super(tag);
    }

    @Override
    public boolean callback(byte[] values, byte flow) {
        // The header fields sit at indexes 5 to 7, so a reply of 7 bytes or fewer cannot be this
        // answer.
        if (values.length <= 7) return false;
        int category = ByteHelper.calculateHigh(values[5]);
        int type = ByteHelper.calculateHigh(values[6]);
        int keys = ByteHelper.calculateHigh(values[7]);
        // After ByteHelper.calculateHigh the reply must give 0x08, 0x01, 0x08, so byte 5 is
        // expected to differ from the 0x02 sent in the request.
        return (0x08 == category && 0x01 == type && 0x08 == keys);
    }

    @Override
    public byte[] make() {
        byte[] values = {0x23, 0x01, 0x00, 0x31, 0x00, 0x02, 0x01, 0x08, 0x00};
        values[2] = (byte) makeProtocolLength(values);
        values[4] = (byte) mTag;
        values[8] = makeProtocolCheck(values);
        return values;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean success(byte[] values, byte flow) {
        return true;
    }

    @Override
    public String onSuccess(byte[] values) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Fields are read at fixed offsets 8 to 16, so the reply must hold at least 17 bytes,
            // while callback() only guarantees 8.
            int year = BCDHelper.bcd2Int(values[8]);
            jsonObject.put("year", year);
            int month = BCDHelper.bcd2Int(values[9]);
            jsonObject.put("month", month);
            int day = BCDHelper.bcd2Int(values[10]);
            jsonObject.put("day", day);
            int hour = BCDHelper.bcd2Int(values[11]);
            jsonObject.put("hour", hour);
            int minute = BCDHelper.bcd2Int(values[12]);
            jsonObject.put("minute", minute);
            int second = BCDHelper.bcd2Int(values[13]);
            jsonObject.put("second", second);
            //时区的整数部分和小数部分
            jsonObject.put("timeZoneInt", values[14]);
            jsonObject.put("timeZoneDec", ByteHelper.calculateHigh(values[15]));
            //周信息
            jsonObject.put("week", ByteHelper.calculateHigh(values[16]));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
