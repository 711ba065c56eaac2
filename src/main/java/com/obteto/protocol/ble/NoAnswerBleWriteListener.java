/*
 * Write listener for commands that need no reply. It is built from the parts a BleApiService
 * exposes and accepts a byte array as both callback and success only when it is the same instance
 * getBytes returns (reference equality with ==). Its success and failure handlers do nothing.
 */
package com.obteto.protocol.ble;

import com.obteto.protocol.ble.api.BleApiService;

public class NoAnswerBleWriteListener extends BaseBleWriteListener {

    public NoAnswerBleWriteListener(BleApiService protocol) {
        super(protocol.answer(), protocol.make(), protocol.getFlow(), protocol.sendChannel(), protocol.callbackChannel());
    }

    @Override
    public boolean callback(byte[] bytes) {
        return bytes == getBytes();
    }

    @Override
    public boolean success(byte[] bytes) {
        return bytes == getBytes();
    }

    @Override
    public void onSuccess(byte[] bytes) {

    }

    @Override
    public void onFail(byte[] bytes) {

    }
}
