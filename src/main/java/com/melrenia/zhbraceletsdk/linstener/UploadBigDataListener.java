/*
 * Bulk upload callback: outcome (success, failure, timeout) plus progress counts.
 */
package com.melrenia.zhbraceletsdk.linstener;

public interface UploadBigDataListener {
    void onSuccess();

    void onFail();

    void onTimeout();

    void onProgress(int total, int current);
}
