/*
 * Sends the camera heartbeat frame and accepts any reply of exactly 6 bytes that ends AA AB;
 * success then always holds.
 */
package com.obteto.protocol.ble.c001.api;

/**
 * 拍照心跳包
 * <p>
 * 发送：24 04 02 03 02 01 XX
 */

public class CameraHeartApi extends BaseBleApiService {
    public CameraHeartApi(int tag) {
        super(tag);
    }


    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean callback(byte[] data, byte tag) {
        return isNormalAck(data);
    }

    @Override
    public boolean success(byte[] data, byte tag) {
        return true;
    }

    @Override
    public byte[] make() {
        byte[] dataArray = new byte[]{0x24, 0x04, 0x02, 0x03, 0x02, 0x01, 0};
        // Byte 5 already holds 1, so this store leaves the frame unchanged, and the checksum below
        // works out to 0x06.
        dataArray[5] = (byte) (1);
        dataArray[dataArray.length - 1] = makeProtocolCheck(dataArray);
        return dataArray;
    }
}
