/*
 * Shared frame helpers for BLE commands. Subclasses build a frame in make(), match replies in
 * callback() and decode them in onSuccess(), using this class's checksum, length and ack checks.
 * Every frame is sent and answered on one characteristic UUID. The constructor's tag is the flow
 * byte, which subclasses write at index 4 and checkFlow() compares.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.api.BleApiService;

public abstract class BaseModelApiService<T> implements BleApiService<T> {
    protected int mTag;

    public BaseModelApiService(int tag) {
        mTag = tag;
    }

    // Sums every byte except the last (the checksum slot), each XORed with its index
    public byte makeProtocolCheck(byte[] bytes) {
        if (bytes == null) return 0;
        int len = bytes.length;
        int sum = 0;
        for (int i = 0; i < len - 1; i++) {
            sum += ((bytes[i] ^ i) & 0xFF);
        }
        // Only the low 8 bits of the sum are kept, so the result wraps modulo 256. A one-byte or
        // empty array skips the loop and yields 0.
        return (byte) (sum & 0xFF);
    }

    public int makeProtocolLength(byte[] bytes) {
        // The length field leaves out six bytes: a 9-byte frame gives 3 and a 14-byte frame gives
        // 8.
        return bytes.length - 6;
    }

    public boolean isNormalAck(byte[] values, byte tag) {
        if (values == null) {
            return  false;
        }
        // Only the length decides the result. Any reply of seven or more bytes passes, and the tag
        // is not compared.
        if (values.length >= 7) {
            return true;
        }
        return false;
    }

    @Override
    public byte getFlow() {
        return (byte) mTag;
    }

    @Override
    public String sendChannel() {
        return "0000a801-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public String callbackChannel() {
        return "0000a801-0000-1000-8000-00805f9b34fb";
    }

    public boolean checkFlow(byte[] value) {
        // The length is checked before index 4 is read, so null or short replies return false
        // instead of throwing.
        return value != null && value.length > 4 && value[4] == getFlow();
    }
}
