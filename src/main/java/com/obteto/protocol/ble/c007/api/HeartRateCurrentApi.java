/*
 * Sends a fixed nine-byte request, completed with the length, tag and check byte, and treats any
 * reply that isNormalAck accepts as success. No value is parsed from the reply.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * 请求实时心率值
 */
public class HeartRateCurrentApi extends BaseBleApiService {

    public HeartRateCurrentApi(int tag) {
        super(tag);
    }

    @Override
    public byte[] make() {
        byte[] buffer = {35, 1, 4, 49, 0, 2, 21, 3, 0};

        buffer[2] = (byte)makeProtocolLength(buffer);
        buffer[4] = (byte)mTag;
        buffer[8] = makeProtocolCheck(buffer);

        return buffer;
    }

    @Override
    public boolean callback(byte[] data, byte tag) {
        return isNormalAck(data, tag);
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean success(byte[] data, byte check) {
        return true;
    }
}
