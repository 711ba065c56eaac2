/*
 * Sends a firmware-update command frame without waiting for an answer: answer() is false and
 * callback() accepts any bytes.
 */
package com.obteto.protocol.ble.c001.api;

/**
 * 描述: 更改ble传输速度
 */
public class OtaChangeBleSpeedApi extends BaseBleApiService {


    public OtaChangeBleSpeedApi(int gennal) {
        super(gennal);
    }


    @Override
    public boolean success(byte[] bytes, byte check) {
        return true;
    }

    @Override
    public byte[] make() {
        // The 0 in byte 5 is a placeholder for the check byte, which is written below.
        byte[] result = new byte[]{(byte) 0x24, 3, 2, 7, 2, 0};
        result[1] = (byte) makeProtocolLength(result);
        result[5] = makeProtocolCheck(result);
        return result;
    }

    @Override
    public boolean answer() {
        return false;
    }

    @Override
    public boolean callback(byte[] bytes, byte check) {
        return true;
    }
}
