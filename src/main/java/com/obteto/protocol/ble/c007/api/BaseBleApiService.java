/*
 * Base for commands whose reply carries no data: onSuccess always returns the fixed string
 * "Success".
 */
package com.obteto.protocol.ble.c007.api;

/**
 * 蓝牙协议基类
 */
public abstract class BaseBleApiService extends BaseModelApiService<String> {
    public BaseBleApiService(int tag) {
        super(tag);
    }

    @Override
    public String onSuccess(byte[] response) {
        return "Success";
    }
}
