/*
 * Reads alarm settings in one of two modes chosen by the id. A non-zero id sends a 7-byte request
 * carrying that id and waits for a 02 19 02 reply. An id of 0 sends a 6-byte request and waits for
 * 02 19 04. Only the id-0 reply is parsed, into a JSON array of three alarm entries; a non-zero id
 * gives an empty string.
 */
package com.obteto.protocol.ble.c001.api;

import com.obteto.protocol.ble.util.ByteHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取定闹设置
 */

public class AlarmStatusApi extends BaseModelApiService<String> {
    /**
     * Zero selects the all-alarms query; any other value is sent as the single alarm id in byte 5.
     */
    private int mId;

    public AlarmStatusApi(int tag, int id) {
        super(tag);
        mId = id;
    }

    @Override
    public boolean callback(byte[] arrays, byte tag) {
        if (5 > arrays.length) return false;
        int msgTag1 = ByteHelper.calculateHigh(arrays[2]);
        int msgTag2 = ByteHelper.calculateHigh(arrays[3]);
        int msgType = ByteHelper.calculateHigh(arrays[4]);
        // The reply type expected here follows the same id test as make and onSuccess, so all
        // three must change together.
        if (0 != mId) {
            return 0x02 == msgTag1 && 0x19 == msgTag2 && 0x02 == msgType;
        }
        return 0x02 == msgTag1 && 0x19 == msgTag2 && 0x04 == msgType;
    }

    @Override
    public boolean success(byte[] arrays, byte tag) {
        return true;
    }

    @Override
    public String onSuccess(byte[] arrays) {
        String results = "";
        if (0 != mId) {
            results = "";
        } else {
            results = createAlarmModel(arrays);
        }
        return results;
    }

    @Override
    public byte[] make() {
        byte[] dataArray;
        if (0 != mId) {
            // The length byte becomes 4 here (7 minus 3) and 3 in the other branch; the 0x0b
            // placeholder in the last byte is overwritten by the checksum below.
            dataArray = new byte[]{0x24, 0x03, 0x02, 0x09, 0x02, 0x00, 0x0b};
            dataArray[1] = (byte) makeProtocolLength(dataArray);
            dataArray[5] = (byte) mId;
        } else {
            dataArray = new byte[]{0x24, 0x03, 0x02, 0x09, 0x04, 0x00};
            dataArray[1] = (byte) makeProtocolLength(dataArray);
        }
        dataArray[dataArray.length - 1] = makeProtocolCheck(dataArray);
        return dataArray;
    }

    @Override
    public boolean answer() {
        return true;
    }

    /**
     * Each alarm takes four bytes, starting at 5, 9 and 13. The first two combine as first times
     * 60 plus second, so 7 and 30 give 450. The third is the repeat value, and bit 3 of the fourth
     * is the on flag. Reads reach index 16, so the reply needs at least 17 bytes.
     */
    private String createAlarmModel(byte[] arrays) {
        JSONArray jsonArray = new JSONArray();
        JSONObject firstObject = new JSONObject();
        JSONObject secondObject = new JSONObject();
        JSONObject thirdObject = new JSONObject();
        try {
            //第一类型的Alarm数据
            firstObject.put("id", 1);
            firstObject.put("alarmTime", ByteHelper.calculateHigh(arrays[5]) * 60
                    + ByteHelper.calculateHigh(arrays[6]));
            firstObject.put("repeatTime", ByteHelper.calculateHigh(arrays[7]));
            firstObject.put("openType", ((arrays[8] & 0x08) >> 3) == 1);
            firstObject.put("alarmLevel", 1);
            jsonArray.put(firstObject);
            //第二类型的Alarm数据
            secondObject.put("id", 2);
            secondObject.put("alarmTime", ByteHelper.calculateHigh(arrays[9]) * 60
                    + ByteHelper.calculateHigh(arrays[10]));
            secondObject.put("repeatTime", ByteHelper.calculateHigh(arrays[11]));
            secondObject.put("openType", ((arrays[12] & 0x08) >> 3) == 1);
            secondObject.put("alarmLevel", 2);
            jsonArray.put(secondObject);
            //第三类型的Alarm数据
            thirdObject.put("id", 3);
            thirdObject.put("alarmTime", ByteHelper.calculateHigh(arrays[13]) * 60
                    + ByteHelper.calculateHigh(arrays[14]));
            thirdObject.put("repeatTime", ByteHelper.calculateHigh(arrays[15]));
            thirdObject.put("openType", ((arrays[16] & 0x08) >> 3) == 1);
            thirdObject.put("alarmLevel", 3);
            jsonArray.put(thirdObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }
}
