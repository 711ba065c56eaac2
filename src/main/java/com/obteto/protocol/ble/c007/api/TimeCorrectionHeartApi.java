/*
 * Sends a frame with no payload and service byte 0x80, and treats any reply whose service index
 * equals the tag's low byte as its response.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * 服务索引为128；
 * byte[4]为用户要求的流号；
 */

public class TimeCorrectionHeartApi extends BaseBleApiService {
    public TimeCorrectionHeartApi(int tag) {
        super(tag);
    }

    @Override
    public boolean callback(byte[] bytes, byte service_index) {
        // Both sides are compared as bytes, so tag 300 matches service index 44 (300 - 256).
        return service_index == (byte) mTag;
    }

    @Override
    public boolean answer() {
        return false;
    }

    @Override
    public byte[] make() {
        byte[] bytes = {(byte) 0x23, 0x01, 0x03, 0x31, 0x00, (byte) 0x80, 0x03, (byte) 0x34, 0x00};
        bytes[2] = (byte) makeProtocolLength(bytes);
        bytes[4] = (byte) mTag;
        bytes[8] = makeProtocolCheck(bytes);
        return bytes;
    }

    @Override
    public boolean success(byte[] bytes, byte service_index) {
        return true;
    }

}
