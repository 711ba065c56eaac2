/*
 * Sends a fixed two-byte frame, accepts any reply as both matching and successful, and returns
 * false from answer, unlike the other commands here.
 */
package com.obteto.protocol.ble.c007.api;

public class DfuApi extends BaseBleApiService{
    public DfuApi(int tag) {
        super(tag);
    }

    @Override
    public boolean callback(byte[] values, byte packet) {
        return true;
    }

    @Override
    public boolean success(byte[] values, byte packet) {
        return true;
    }

    @Override
    public byte[] make() {
        return new byte[]{(byte) 0xdf, (byte) 0xdf};
    }

    @Override
    public boolean answer() {
        return false;
    }
}
