/*
 * Keeps one process-wide instance, created lazily with double-checked locking. The volatile field
 * means any thread sees a fully built instance. The fields themselves are plain public fields with
 * no locking, so whoever holds the instance can read or change them at any time.
 */
package wear.protocol;

import android.os.Handler;

/**
 * State of the one big-data upload (OTA, watch face, AGPS) in progress: ControlBleTools lays the
 * file out in pieces, BluetoothService sends them and arms the timeout on timeoutHandler.
 */
public class BigDataUploadState {

    private static volatile BigDataUploadState instance;

    /**
     * Marks whether an upload is in progress.
     */
    public boolean uploading;
    public Handler timeoutHandler;
    // header + data + CRC32
    public byte[] data;
    public int totalLength;
    public int totalPieces;
    // packets in a full piece and in the last piece
    public int fullPieceSize;
    public int lastPieceSize;
    // payload bytes of a piece's first packet; the others carry 4 more
    public int firstPayloadSize;
    // payload bytes of a full piece
    public int payloadStride;

    public static BigDataUploadState getInstance() {
        if (instance == null) {
            synchronized (BigDataUploadState.class) {
                if (instance == null) {
                    instance = new BigDataUploadState();
                }
            }
        }
        return instance;
    }
}
