/*
 * Mutable holder filled through setters. code stays 0 until a result is stored, and data and msg
 * stay null unless they are set, so read code before relying on data.
 */
package com.obteto.core;

/**
 * Outcome of a synchronous BLE request: code 0 none yet, 10000 success, 10001 timeout, otherwise
 * the device's error code.
 */
public class Result<T> {
    private int code;
    private T data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
