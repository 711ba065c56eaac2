/*
 * Sends the fixed time-correction heartbeat frame and checks the answer with isNormalAck.
 */
package com.obteto.protocol.ble.c001.api;

/**
 * 描述: 校时心跳
 */

public class TimeCorrectionHeartApi extends BaseBleApiService {


    public TimeCorrectionHeartApi(int gennal) {
        super(gennal);
    }

    @Override
    public byte[] make() {
        // Uses the same bytes 2 and 3 (2 and 5) as TimeCorrectionModeApi. The trailing 2 is a
        // placeholder that the check byte overwrites.
        byte[] result = new byte[]{(byte) 0x24, 3, 2, 5, 1, 2};
        result[1] = (byte) makeProtocolLength(result);
        result[5] = makeProtocolCheck(result);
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
