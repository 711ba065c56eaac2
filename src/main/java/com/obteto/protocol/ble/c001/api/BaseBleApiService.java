/*
 * Base for commands whose result is always the fixed string "Success", whatever reply bytes
 * onSuccess receives.
 */
package com.obteto.protocol.ble.c001.api;

/**
 * 成功时返回 "Success" 的基础 BLE 接口
 */

public abstract class BaseBleApiService extends BaseModelApiService<String> {
    public BaseBleApiService(int tag) {
        super(tag);
    }

    @Override
    public String onSuccess(byte[] data) {
        return "Success";
    }
}
