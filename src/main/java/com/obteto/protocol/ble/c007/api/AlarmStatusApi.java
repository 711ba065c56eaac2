/*
 * Reads one alarm, or all three, in the format without snooze fields. make() sends the id, where 0
 * asks for all. callback() checks the reply header, stores each reply by the alarm number in byte
 * 8, and returns true once every wanted alarm is held. onSuccess() builds a JSON array string from
 * the stored replies rather than from its argument.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.BCDHelper;
import com.obteto.protocol.ble.util.ByteHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闹钟的状态
 */
public class AlarmStatusApi extends BaseModelApiService<String> {

    private int mId;
    /**
     * Each field holds the last reply for that alarm number and remains null until one arrives.
     */
    private byte[] mFirstAlarm;
    private byte[] mSecondAlarm;
    private byte[] mThirdAlarm;

    // id = 0 : 所有闹钟; id = 1/2/3 : 第几个闹钟
    public AlarmStatusApi(int tag, int id) {
        super(tag);

        mId = id;
    }

    @Override
    public boolean callback(byte[] response, byte flow) {
        int classify;
        int type;
        int command;
        // Replies of 8 bytes or fewer are rejected before the header bytes are read.
        if (response.length <= 8) {
            return false;
        } else {
            classify = ByteHelper.calculateHigh(response[5]);
            type = ByteHelper.calculateHigh(response[6]);
            command = ByteHelper.calculateHigh(response[7]);
        }

        // Only command 10 is accepted here, while the snooze format uses 11, so these two readers
        // never take each other's replies.
        if (8 == classify &&
                1 == type &&
                10 == command) {

            if (1 == ByteHelper.calculateHigh(response[8])) {
                mFirstAlarm = response;
            } else if (2 == ByteHelper.calculateHigh(response[8])) {
                mSecondAlarm = response;
            } else if (3 == ByteHelper.calculateHigh(response[8])) {
                mThirdAlarm = response;
            }

            // id 0 needs all three alarms; ids 1 to 3 need only their own; any other id never
            // completes.
            return mId != 0 ? mId != 1 ? mId != 2 ? mId != 3 ? false : mThirdAlarm != null : mSecondAlarm != null : mFirstAlarm != null : mFirstAlarm != null && mSecondAlarm != null && mThirdAlarm != null;
        }
        return false;
    }

    @Override
    public byte[] make() {

        byte[] content = {0x23, 0x01, 0x04, 0x31,
                0x00, 0x02, 0x01, 0x0A,
                0x00, 0x00};

        content[2] = (byte) makeProtocolLength(content);
        content[4] = (byte) mTag;
        // 第几个闹钟
        content[8] = (byte) mId;
        content[9] = makeProtocolCheck(content);

        return content;
    }

    @Override
    public String onSuccess(byte[] response) {

        JSONArray jsonArray = new JSONArray();
        // For id 0 the array follows alarm numbers 1, 2, 3; ids outside 0 to 3 give an empty
        // array.
        switch (mId) {
            case 0:
                // 获取所有的闹钟信息
                jsonArray.put(createAlarmModel(mFirstAlarm));
                jsonArray.put(createAlarmModel(mSecondAlarm));
                jsonArray.put(createAlarmModel(mThirdAlarm));
                break;
            case 1:
                jsonArray.put(createAlarmModel(mFirstAlarm));
                break;
            case 2:
                jsonArray.put(createAlarmModel(mSecondAlarm));
                break;
            case 3:
                jsonArray.put(createAlarmModel(mThirdAlarm));
                break;
        }

        return jsonArray.toString();
    }

    /**
     * 拼接解析后的数据
     */
    private JSONObject createAlarmModel(byte[] response) {
        // Same layout as the snooze format up to byte 12, but the level is read from byte 13.
        // alarmTime is the BCD hour times 60 plus the BCD minute, so 8 and 15 give 495.
        JSONObject jsonAlarm = new JSONObject();
        try {
            // 第几个闹钟
            jsonAlarm.put("id", ByteHelper.calculateHigh(response[8]));
            // 保存闹钟的时间
            jsonAlarm.put("alarmTime", BCDHelper.bcd2Int(response[9]) * 60 + BCDHelper.bcd2Int(response[10]));
            // 星期几
            jsonAlarm.put("repeatTime", ByteHelper.calculateHigh(response[11]));
            // 闹钟的开关
            jsonAlarm.put("openType", 1 == ByteHelper.calculateHigh(response[12]));
            // 闹钟等级
            jsonAlarm.put("alarmLevel", ByteHelper.calculateHigh(response[13]));
        } catch (JSONException e) {
            // On JSONException the partly filled object is still returned.
            e.printStackTrace();
        }
        return jsonAlarm;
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
