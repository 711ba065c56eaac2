/*
 * Holds the three envelope fields with getters and setters, generic over the payload type T, so
 * one class serves every reply bean.
 */
package com.evritro.lenovo.smart.base;

/**
 * The envelope of every server reply: {code, message, data}. Code 0 is success (OkUtils.checkResult),
 * code 20 an unknown token (BaseObserver shows the logged-out prompt).
 */
public class BaseEntry<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data prints through its own toString, so a bean that does not override it shows only its
        // class name and hash.
        return "BaseEntry{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
