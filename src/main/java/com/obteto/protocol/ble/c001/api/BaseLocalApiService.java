/*
 * Base for operations that never exchange frames with the watch. Every frame method is stubbed:
 * callback, success and answer return false, make returns an empty array and onSuccess returns
 * null. Subclasses produce their result in onComplete from an Android Context.
 */
package com.obteto.protocol.ble.c001.api;

import android.content.Context;

/**
 * 基础的本地接口服务
 */

public abstract class BaseLocalApiService<T> extends BaseModelApiService<T> {

    public BaseLocalApiService(int tag) {
        super(tag);
    }

    @Override
    public T onSuccess(byte[] data) {
        return null;
    }

    @Override
    public boolean success(byte[] data, byte tag) {
        return false;
    }

    @Override
    public boolean callback(byte[] data, byte tag) {
        return false;
    }

    @Override
    public boolean answer() {
        return false;
    }

    @Override
    public byte[] make() {
        return new byte[0];
    }

    /**
     * 接口完成的时候回调
     */
    public abstract T onComplete(Context context);
}
