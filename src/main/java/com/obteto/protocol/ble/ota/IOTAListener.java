/*
 * Implemented by the caller of startPath; onProgress reports the current step out of max.
 */
package com.obteto.protocol.ble.ota;

/**
 * Steps of one firmware update, as an OTA engine reports them.
 */
public interface IOTAListener {

    void dealFile();

    void otaStart();

    void onProgress(int max, int current);

    void onComplete(int count);

    void onFail();
}
