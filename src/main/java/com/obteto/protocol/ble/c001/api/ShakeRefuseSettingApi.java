/*
 * Switches the shake/refuse feature on or off and confirms the device's reply with isNormalAck.
 */
package com.obteto.protocol.ble.c001.api;

/**
 * 描述: 描述摇一摇或者拒接的功能
 */

public class ShakeRefuseSettingApi extends BaseBleApiService {
    private boolean mSwitch;

    public ShakeRefuseSettingApi(int gennal, boolean switcher) {
        super(gennal);
        mSwitch = switcher;
    }

    @Override
    public byte[] make() {
        byte[] result = new byte[]{(byte) 0x24, 5, 2, 4, 6, 1, 0, 0};
        result[1] = (byte) makeProtocolLength(result);
        // 1 means on and 2 means off. Byte 5 stays 1, which separates this set frame from the
        // status query in ShakeRefuseStatusApi, which puts 2 there.
        result[6] = (byte) (mSwitch ? 1 : 2);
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
