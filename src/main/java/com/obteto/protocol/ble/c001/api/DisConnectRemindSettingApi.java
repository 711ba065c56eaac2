package com.obteto.protocol.ble.c001.api;

/**
 * 发送设备主动断开联接提醒设置
 * <p>
 * 比如：
 * 0/20 D:24 05 02 03 04 01 12 70->发送1
 * 5/20 I:24 04 02 03 04 ff d7-> 正常返回
 * Description
 * 命令符
 * 0x24
 * 长度
 * 0x05
 * 数据区
 * [0]0x02
 * Command
 * 0x03
 * [1]index
 * 0x04
 * [2]开关：1开提醒 2：关
 * 0x01
 * [3]delay时间秒
 * 0x12
 */
public class DisConnectRemindSettingApi extends BaseBleApiService {

    private boolean mRemind;


    public DisConnectRemindSettingApi(int BleCallbackTag, boolean remind) {
        super(BleCallbackTag);
        mRemind = remind;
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
        return isNormalAck(datas);
    }

    @Override
    public byte[] make() {
        // Byte 6 holds the delay 0x12 and byte 7 holds the check byte.
        byte[] ret = {0x24, 0x05, 0x02, 0x03, 0x04, 0x01, 0x12, 0x00};
        ret[1] = (byte) makeProtocolLength(ret);
        // The device uses 1 for on and 2 for off, not 0 and 1.
        ret[5] = (byte) (mRemind ? 0x01 : 0x02);
        ret[7] = makeProtocolCheck(ret);
        return ret;
    }
}
