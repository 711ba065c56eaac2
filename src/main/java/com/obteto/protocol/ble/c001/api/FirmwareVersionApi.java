package com.obteto.protocol.ble.c001.api;

import com.obteto.protocol.ble.util.ByteHelper;

/**
 *
 * 获取固件版本
 *
 * 要获取固件版本：
 * 比如：
 * 5/20 I:24 04 02 0c 01 12 00 #获取手环电量固件版本命令发送
 * 5/20 D:24 17 02 0c 01 ff 00 08 2e 00 08 2e 14 #可以直接得到手环固件版本（相应位置的数字即为固件版本号）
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
 * [2]0x12：读取固件版本
 */
public class FirmwareVersionApi extends BaseModelApiService<String>{

    public FirmwareVersionApi(int BleCallbackTag) {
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
        if (datas.length < 5) return false;
        int funId = ByteHelper.calculateHigh(datas[2]);
        int command = ByteHelper.calculateHigh(datas[3]);
        int index = ByteHelper.calculateHigh(datas[4]);
        return 2 == funId && 28 == command && 1 == index;
    }

    @Override
    public byte[] make() {
        // This frame is built the same way as the battery request, but byte 5 = 0x12 (read
        // firmware version) instead of 0x01, and the reply is matched with the same filter.
        byte[] ret = {0x24, 0x04, 0x02, 0x0C, 0x01, 0x12, 0x00};
        ret[1] = (byte) makeProtocolLength(ret);
        ret[6] = makeProtocolCheck(ret);
        return ret;
    }

    @Override
    public String onSuccess(byte[] value) {
        // The version bytes at offsets 6, 8 and 10 are each read as a single ASCII digit
        // character. A byte that is not a digit makes Integer.valueOf throw NumberFormatException.
        String firmwareVersion = String.valueOf(Integer.valueOf(new String(new byte[]{value[6]})) + "." +
                Integer.valueOf(new String(new byte[]{value[8]})) + "." +
                Integer.valueOf(new String(new byte[]{value[10]})));
        return firmwareVersion;
    }
}
