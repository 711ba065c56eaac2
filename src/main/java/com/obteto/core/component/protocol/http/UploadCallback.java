/*
 * Receives upload progress and outcome from the uploadFile methods that take it.
 */
package com.obteto.core.component.protocol.http;

public interface UploadCallback {

    void onProgress(double progress);

    void onSuccess(String s);

    void onFail(Throwable e);
}
