/*
 * Reads the long-sit reminder setting and reports it as a JSON string. The only field taken from
 * the device is interval, from reply byte 6. The start and end times are fixed values.
 */
package com.obteto.protocol.ble.c001.api;

import com.obteto.protocol.ble.util.ByteHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备长坐设置
 *
 * 获取长坐设置：
 * 比如：
 *
 * 5/20 I:24 04 02 0A 01 06 00 #手环长坐提醒获取
 *
 * 5/20 D:24 06 02 0A 01 ff 15 00 00 00 00 00 #最后一位有效，设置了长坐提醒则为0F，关闭为00
 *
 * Description
 *
 * 命令符
 *
 * 0x24
 *
 * 长度
 *
 * 0x04
 *
 * 数据区
 *
 * [0]0x02
 *
 * Command
 *
 * 0x0A
 *
 * [1]Index
 *
 * 0x01
 *
 * [2]0x06：获取长坐提醒
 */
public class LongSitGetStatusApi extends BaseModelApiService<String> {

    public LongSitGetStatusApi(int BleCallbackTag) {
        super(BleCallbackTag);
    }

    @Override
    public boolean success(byte[] datas, byte mi) {
        return true;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean callback(byte[] datas, byte mi) {
        // At least six bytes are needed because byte 5 is checked as well. After
        // ByteHelper.calculateHigh, bytes 2–5 must equal 2, 10, 1 and 0x15.
        if (datas.length < 6) return false;
        int funId = ByteHelper.calculateHigh(datas[2]);
        int command = ByteHelper.calculateHigh(datas[3]);
        int index = ByteHelper.calculateHigh(datas[4]);
        int i = ByteHelper.calculateHigh(datas[5]);
        return 2 == funId && 10 == command && 1 == index && 0x15 == i;
    }

    @Override
    public byte[] make() {
        byte[] ret = {0x24, 0x04, 0x02, 0x0A, 0x01, 0x06, 0x00};
        ret[1] = (byte) makeProtocolLength(ret);
        ret[6] = makeProtocolCheck(ret);
        return ret;
    }

    @Override
    public String onSuccess(byte[] value) {
        // Byte 6 becomes interval. Per the header it reads 0F when the reminder is set and 00 when
        // it is off.
        int alert = ByteHelper.calculateHigh(value[6]);
        JSONObject jsonObject = new JSONObject();
        try {
            // These are constants, not device data. The first window spans the whole day in
            // minutes (0 to 24 * 60 = 1440), and the second runs from 0 to 10 * 60 = 600.
            jsonObject.put("startTime", 0);
            jsonObject.put("endTime", 24 * 60);
            jsonObject.put("startDisTime", 0);
            jsonObject.put("endDisTime", 10 * 60);
            jsonObject.put("interval", alert);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
