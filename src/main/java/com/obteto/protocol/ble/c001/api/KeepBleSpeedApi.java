/*
 * Sends an 11-byte frame with function 0x02, command 0x04, index 0x03 and zeroed data bytes.
 * answer() returns false and callback() accepts any frame.
 */
package com.obteto.protocol.ble.c001.api;

/**
 * 保持高速
 */
public class KeepBleSpeedApi extends BaseBleApiService {


    public KeepBleSpeedApi(int BleCallbackTag) {
        super(BleCallbackTag);
    }

    @Override
    public boolean success(byte[] datas, byte mi) {
        return true;
    }

    @Override
    public boolean answer() {
        return false;
    }

    @Override
    public boolean callback(byte[] datas, byte mi) {
        return true;
    }

    @Override
    public byte[] make() {
        // Same layout as the do-not-disturb frame in NotDisturbSetStatusApi, with bytes 5–9 left
        // at zero.
        byte[] ret = {0x24, 0x08, 0x02, 0x04, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        ret[1] = (byte) makeProtocolLength(ret);
        ret[10] = makeProtocolCheck(ret);
        return ret;
    }
}
