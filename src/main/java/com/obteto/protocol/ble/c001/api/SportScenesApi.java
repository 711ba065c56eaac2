/*
 * Turns the sport-scene mode on or off and checks the device's reply with isNormalAck.
 */
package com.obteto.protocol.ble.c001.api;

/**
 * 描述: 运动场景开关
 */

public class SportScenesApi extends BaseBleApiService {
    private boolean mStatus;

    public SportScenesApi(int gennal, boolean switcher) {
        super(gennal);
        mStatus = switcher;
    }

    @Override
    public byte[] make() {
        byte[] result = new byte[]{(byte) 0x24, 5, 2, 3, 7, 1, 0};
        result[1] = (byte) makeProtocolLength(result);
        // 1 means on and 2 means off. The 1 in the template is always replaced here, before the
        // check byte is written.
        result[5] = (byte) (mStatus ? 1 : 2);
        result[6] = makeProtocolCheck(result);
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
