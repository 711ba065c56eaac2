/*
 * Call order: startPath comes first with the folder and the listener. After that, each reply
 * method is called as the matching watch reply arrives, and it is passed that reply's raw bytes.
 */
package com.obteto.protocol.ble.ota;

/**
 * An OTA engine: started on a firmware folder, then driven by the watch's replies, which the OTA
 * state listener hands to the matching method.
 */
public interface IOTACompat {

    void startPath(String path, IOTAListener listener);

    void bleIntervalReplay(byte[] bytes);

    void startOTAReplay(byte[] bytes);

    void askMcuFileReplay(byte[] bytes);

    void askFileDataReplay(byte[] bytes);

    void sendFileDataSuccessfully(byte[] bytes);

    void fileDataComplete(byte[] bytes);
}
