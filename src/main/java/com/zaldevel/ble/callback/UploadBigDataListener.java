/*
 * Reports a big-data upload piece by piece, then success or a timeout.
 */
package com.zaldevel.ble.callback;

/** Progress of a big-data upload, piece by piece. */
public interface UploadBigDataListener {
    void onSuccess();

    void onTimeout();

    void onProgress(int curPiece, int totalPieces);
}
