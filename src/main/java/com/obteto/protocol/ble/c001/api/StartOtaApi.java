/*
 * Sends the command that starts a firmware update. Nothing is awaited: answer() is false and
 * callback() accepts any bytes.
 */
package com.obteto.protocol.ble.c001.api;

/**
 * 描述: 启动ota信令
 */
public class StartOtaApi extends BaseBleApiService {

    public StartOtaApi(int gennal) {
        super(gennal);
    }

    @Override
    public boolean success(byte[] bytes, byte check) {
        return true;
    }

    @Override
    public byte[] make() {
        // The trailing 8 is only a placeholder, because makeProtocolCheck overwrites byte 5.
        byte[] result = new byte[]{(byte) 0x24, 3, 2, 7, 1, 8};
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
