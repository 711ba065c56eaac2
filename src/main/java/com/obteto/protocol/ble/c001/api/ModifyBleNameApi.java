/*
 * Renames the device by copying the name's characters after a five-byte header. The frame is at
 * most 20 bytes, and its last byte holds the check.
 */
package com.obteto.protocol.ble.c001.api;

import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 修改蓝牙名称
 * <p>
 * 要修改蓝牙名称：
 * 比如：
 * 5/20 I:24 0C 02 0C 02 57 6F 72 73 68 69 70 65 72 3F# 去修改蓝牙名称Worshiper?
 * 5/20 D:24 02 01# AA 8E# 收到应答执行，不需要手环返回
 * Description
 * 命令符
 * 0x24
 * 长度
 * 0x0C
 * 数据区
 * [0]0x02
 * Command
 * 0x0C
 * [1]Index
 * 0x02
 * [2]蓝牙名称
 */
public class ModifyBleNameApi extends BaseBleApiService {

    private String mBleName;

    public ModifyBleNameApi(int BleCallbackTag, String bleName) {
        super(BleCallbackTag);
        mBleName = bleName;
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
        return 2 == funId && 28 == command && 2 == index;
    }

    @Override
    public byte[] make() {
        byte[] header = {0x24, 0x10, 0x02, 0x0C, 0x02, 0x00};
        char[] bytes = mBleName.toCharArray();
        // The length is the name length plus six (five header bytes and the check), capped at 20.
        // A 9-character name gives 15 bytes, and any name of 14 or more characters is cut to its
        // first 14.
        int len = (bytes.length + 6) <= 20 ? 6 + bytes.length : 20;
        byte[] ret = new byte[len];
        // Header byte 5 is never copied, because the header part stops at header.length - 1 = 5.
        // Name characters therefore start at index 5, and each char is narrowed to its low byte.
        for (int i = 0; i < ret.length - 1; i++) {
            if (i < header.length - 1) {
                ret[i] = header[i];
            } else {
                ret[i] = (byte) bytes[i - (header.length - 1)];
            }
        }
        // Byte 1 is overwritten here, replacing the 0x10 from the header.
        ret[1] = (byte) makeProtocolLength(ret);
        ret[ret.length - 1] = makeProtocolCheck(ret);
        return ret;
    }
}
