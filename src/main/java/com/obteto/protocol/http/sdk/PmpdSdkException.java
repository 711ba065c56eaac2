/*
 * Checked exception that carries the message checkResultCode builds for a non-success response
 * code.
 */
package com.obteto.protocol.http.sdk;

/**
 * 云服务处理业务返回错误异常
 **/

public class PmpdSdkException extends Exception {
    public PmpdSdkException(String msg) {
        super(msg);
    }
}
