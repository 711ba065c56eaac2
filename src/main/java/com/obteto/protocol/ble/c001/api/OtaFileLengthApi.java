/*
 * Tells the device the firmware file's size in a 4-byte field and sends it without waiting for a
 * reply. callback() accepts any input.
 */
package com.obteto.protocol.ble.c001.api;

/**
 * 描述: ota 描述文件大小
 */
public class OtaFileLengthApi extends BaseBleApiService {
    private int length;

    public OtaFileLengthApi(int gennal, int length) {
        super(gennal);
        this.length = length;
    }


    @Override
    public boolean success(byte[] bytes, byte check) {
        return true;
    }

    @Override
    public byte[] make() {
        byte[] result = new byte[]{(byte) 0x24, 7, 2, 0x17, 3, 0, 0, 0, 0, 0};
        result[1] = (byte) makeProtocolLength(result);
        // The length is written low byte first. A length of 70000 (0x00011170) is sent as 0x70,
        // 0x11, 0x01, 0x00 in bytes 5 to 8.
        result[5] = (byte) (length);
        result[6] = (byte) (length >> 8);
        result[7] = (byte) (length >> 16);
        result[8] = (byte) (length >> 24);
        result[9] = makeProtocolCheck(result);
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
