/*
 * Sends the same switch-setting command as NotifySwitchSetting2Api, but with a 16-bit mask built
 * by the caller instead of separate flags.
 */
package com.obteto.protocol.ble.c001.api;

/**
 * 描述: 消息提醒开关设置
 */

public class NotifySwitchSettingApi extends BaseBleApiService {
    /**
     * 小于2个字节
     */
    private long mPosition;

    public NotifySwitchSettingApi(int gennal, long position) {
        super(gennal);
        mPosition = position;
    }

    @Override
    public byte[] make() {
        byte[] result = new byte[]{(byte) 0x24, 5, 2, 4, 4, 0, 0, 0};
        result[1] = (byte) makeProtocolLength(result);
        // The mask is written low byte first, and bits above 16 are dropped. For example, 0x10203
        // is sent as 0x03 and then 0x02.
        result[5] = (byte) (mPosition);
        result[6] = (byte) (mPosition >> 8);
        result[7] = makeProtocolCheck(result);
        return result;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean callback(byte[] bytes, byte check) {
        return isNormalAck(bytes);
    }

    @Override
    public boolean success(byte[] bytes, byte check) {
        return true;
    }
}
