/*
 * Common base for the command classes. It holds the flow tag, computes the checksum and length
 * bytes, recognises the short AA AB acknowledgement, and uses one characteristic UUID for both
 * sending and receiving.
 */
package com.obteto.protocol.ble.c001.api;

import com.obteto.protocol.ble.api.BleApiService;

/**
 * 基础 BLE 的 API
 */

public abstract class BaseModelApiService<T> implements BleApiService<T> {
    protected int mTag;

    public BaseModelApiService(int tag) {
        mTag = tag;
    }

    @Override
    public byte getFlow() {
        // The tag is cut to one byte, so a tag of 300 is sent as 44.
        return (byte) mTag;
    }

    /**
     * 计算校验码（第 3 字节到倒数第 2 字节之和）
     *
     * @param data data
     * @return byte 校验码
     */
    public byte makeProtocolCheck(byte[] data) {
        if (null == data) return 0;
        byte x = 0;
        if (data.length < 4) return x;
        // Sums indices 3 to length minus 2 in a byte, so the total wraps modulo 256. For 24 04 02
        // 03 02 01 XX it gives 03+02+01 = 0x06.
        for (int i = 3; i < data.length - 1; i++) {
            x += data[i];
            x &= 0xff;
        }
        return x;
    }

    public int makeProtocolLength(byte[] data) {
        // A 12-byte frame gets a length byte of 9.
        return data.length - 3;
    }

    /**
     * 判断是否为以 AA AB 结尾的6字节回复
     */
    public boolean isNormalAck(byte[] data) {
        if (6 != data.length) return false;
        return (data[data.length - 1] & 0xff) == 0xAB && (data[data.length - 2] & 0xff) == 0xAA;
    }

    @Override
    public String callbackChannel() {
        return "0000a802-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public String sendChannel() {
        return "0000a802-0000-1000-8000-00805f9b34fb";
    }
}
