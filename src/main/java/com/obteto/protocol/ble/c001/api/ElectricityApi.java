/*
 * Requests the battery level and turns the matching reply into a JSON string of an
 * ElectricityModel, whose level comes from byte 13.
 */
package com.obteto.protocol.ble.c001.api;

import com.google.gson.Gson;
import com.obteto.protocol.ble.model.ElectricityModel;
import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 获取电量
 * <p>
 * 要获取电量：
 * 比如：
 * 5/20 I:24 04 02 0c 01 01 00 #获取手环电量命令发送,
 * 5/20 D:24 16 02 0c 01 ff 00 00 00 00 00 00 00 64  #可以直接得到手环电量（1F 为电量百分比）
 * Description
 * 命令符
 * 0x24
 * 长度
 * 0x04
 * 数据区
 * [0]0x02
 * Command
 * 0x0C
 * [1]Index
 * 0x01
 * [2]1：读取电量
 */
public class ElectricityApi extends BaseBleApiService {

    public ElectricityApi(int BleCallbackTag) {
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
        // Frames shorter than five bytes are rejected before bytes 2–4 are read. Each of those
        // bytes goes through ByteHelper.calculateHigh before it is compared with 2, 28 and 1.
        if (datas.length < 5) return false;
        int funId = ByteHelper.calculateHigh(datas[2]);
        int command = ByteHelper.calculateHigh(datas[3]);
        int index = ByteHelper.calculateHigh(datas[4]);
        return 2 == funId && 28 == command && 1 == index;
    }

    @Override
    public byte[] make() {
        // Byte 5 = 0x01 selects the battery read. FirmwareVersionApi sends the same frame with
        // 0x12 there and matches replies with the same filter.
        byte[] ret = {0x24, 0x04, 0x02, 0x0C, 0x01, 0x01, 0x00};
        ret[1] = (byte) makeProtocolLength(ret);
        ret[6] = makeProtocolCheck(ret);
        return ret;
    }

    @Override
    public String onSuccess(byte[] value) {
        // The level is read from byte 13, which the header's sample reply calls the battery
        // percentage. The first model argument is always 1.
        ElectricityModel electricityModel = new ElectricityModel(1,
                ByteHelper.calculateHigh(value[13]));
        return new Gson().toJson(electricityModel);
    }
}
