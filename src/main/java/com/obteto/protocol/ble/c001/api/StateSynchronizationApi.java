/*
 * Sends a fixed state-synchronisation request that takes no parameters, and checks the device's
 * reply with isNormalAck.
 */
package com.obteto.protocol.ble.c001.api;

/**
 * 描述: 状态同步
 */

public class StateSynchronizationApi extends BaseBleApiService {

    public StateSynchronizationApi(int gennal) {
        super(gennal);
    }

    @Override
    public byte[] make() {

        byte[] result = new byte[]{(byte) 0x24, 4, 2, 10, 1, 2,0};
        result[1] = (byte) makeProtocolLength(result);
        // Bytes 2 to 5 are fixed and no field is filled in. Only the length and the check byte in
        // byte 6 are computed.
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
