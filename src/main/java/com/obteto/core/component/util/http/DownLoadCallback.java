/*
 * Callback for one download started by startDownLoadZip; progress is a percentage given as an int.
 */
package com.obteto.core.component.util.http;

/**
 * Progress of a file download: percent, then the saved file's name, or the error.
 */
public interface DownLoadCallback {

    void onProgress(int progress);

    void onSuccess(String fileName);

    void onError(Throwable e);
}
