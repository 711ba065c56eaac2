/*
 * Sends the same notification frame as Notify2Api, but takes the bit mask straight from the caller
 * and writes it low byte first.
 */
package com.obteto.protocol.ble.c001.api;

/**
 * 描述: 描述手环显示的功能
 */

public class NotifyApi extends BaseBleApiService {
    /**
     * 小于2个字节
     */
    private long mPosition;

    public NotifyApi(int gennal, long position) {
        super(gennal);
        mPosition = position;
    }

    @Override
    public byte[] make() {
        byte[] result = new byte[]{(byte) 0x24, 5, 2, 2, 1, 0, 0, 0};
        result[1] = (byte) makeProtocolLength(result);
        // Only the low 16 bits are sent. A position of 512 gives byte 5 = 0x00 and byte 6 = 0x02.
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
