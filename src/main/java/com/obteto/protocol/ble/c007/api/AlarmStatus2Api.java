/*
 * Reads one alarm, or all three, from the device in the format that includes snooze settings.
 * make() sends the requested id. callback() is fed replies, stores each matching one by the alarm
 * number in its byte 8, and returns true once every wanted alarm is held. onSuccess() then turns
 * the stored replies, not its own argument, into a JSON array string.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.BCDHelper;
import com.obteto.protocol.ble.util.ByteHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闹钟2.0的状态
 */
public class AlarmStatus2Api extends BaseModelApiService<String> {

    private int mId; // 第几个闹钟
    /**
     * Whole reply arrays for alarms 1, 2 and 3, kept between callbacks; each stays null until a
     * matching reply arrives.
     */
    private byte[] mFirstAlarm, mSecondAlarm, mThirdAlarm;

    // 获取第几个闹钟
    public AlarmStatus2Api(int tag, int id) {
        super(tag);

        mId = id;
    }

    @Override
    public boolean callback(byte[] response, byte flow) {

        // Shorter replies are rejected, because the parsed fields run through index 15.
        if (response.length < 17) {
            return false;
        }

        int classify = ByteHelper.calculateHigh(response[5]);
        int type = ByteHelper.calculateHigh(response[6]);
        int command = ByteHelper.calculateHigh(response[7]);
        if (8 == classify &&
                1 == type &&
                11 == command) {

            // A reply whose byte 8 is not 1, 2 or 3 is stored nowhere, but the check below can
            // still return true if earlier replies already completed the set.
            if (1 == ByteHelper.calculateHigh(response[8])) {
                // 第一种闹钟
                mFirstAlarm = response;
            } else if (2 == ByteHelper.calculateHigh(response[8])) {
                // 第二种闹钟
                mSecondAlarm = response;
            } else if (3 == ByteHelper.calculateHigh(response[8])) {
                // 第三种闹钟
                mThirdAlarm = response;
            }

            // id 0 completes only when all three replies are held; ids 1 to 3 complete when their
            // own reply is held; any other id never completes.
            return mId != 0 ? mId != 1 ? mId != 2 ? mId != 3 ? false : mThirdAlarm != null : mSecondAlarm != null : mFirstAlarm != null : mFirstAlarm != null && mSecondAlarm != null && mThirdAlarm != null;
        }
        return false;
    }

    @Override
    public byte[] make() {
        byte[] content = {0x23, 0x01, 0x04, 0x31,
                0x00, 0x02, 0x01, 0x0B,
                0x00, 0x00};

        content[2] = (byte) makeProtocolLength(content);
        content[4] = (byte) mTag;
        content[8] = (byte) mId;
        content[9] = makeProtocolCheck(content);

        return content;
    }

    @Override
    public String onSuccess(final byte[] response) {
        JSONArray jsonArray = new JSONArray();
        // An id outside 0 to 3 adds nothing and yields an empty JSON array.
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
        // Fields read: alarm number at 8, BCD hour and minute at 9 and 10 folded into minutes (7
        // and 30 give 450), repeat at 11, on/off at 12, snooze flag at 13, snooze minutes at 14
        // and level at 15. Both flags are true only for the value 1.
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
            // 睡眠贪睡开关
            jsonAlarm.put("snoozeSwitch", 1 == ByteHelper.calculateHigh(response[13]));
            // 睡眠贪睡分钟数
            jsonAlarm.put("snoozeDuration", ByteHelper.calculateHigh(response[14]));
            // 闹钟等级
            jsonAlarm.put("alarmLevel", ByteHelper.calculateHigh(response[15]));
        } catch (JSONException e) {
            // A JSONException is printed, and the object built so far is returned.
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
