/*
 * Drives one firmware transfer as a state machine. amOtaStart reads the file and sends the header.
 * Each TX answer passed to otaCmdResponse picks the next command from the one answered, and
 * setGATTWriteComplete releases the next queued 20-byte piece. mOffset and the write queue are
 * shared by these paths, and isRunning gates them, so calls after a failure, a success or
 * amOtaStop do nothing.
 */
package com.obteto.protocol.ble.ota.ambiq2;

import android.bluetooth.BluetoothGattCharacteristic;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;
import java.util.zip.CRC32;

/**
 * Sends one firmware image over Ambiq's AMOTA commands. Each command is a frame of length (two
 * bytes, little-endian, payload plus checksum), command byte, payload and CRC32 of the payload
 * (four bytes, little-endian), written to RX in pieces of 20 bytes, each after the last write
 * completed. The watch answers each command on TX with length, command and status (0 success);
 * the answer to the header also carries the number of image bytes it already holds.
 * Order: header (the file's first 48 bytes), image data in frames of 512 bytes, verify, and
 * reset when asked for.
 */
public class AmOtaService2 {
    private static final int CMD_HEADER = 1;
    private static final int CMD_DATA = 2;
    private static final int CMD_VERIFY = 3;
    private static final int CMD_RESET = 4;
    private static final int HEADER_SIZE = 48;
    private static final int FRAME_SIZE = 512;
    private static final int WRITE_SIZE = 20;

    public enum AmotaSendResetCmdFlag {
        AMOTA_SEND_RESET_TRUE,
        AMOTA_SEND_RESET_FALSE
    }

    public interface AmotaCallback {
        void progressUpdate(int progress);

        void sendVerifyState(boolean state);

        void sendFwDataState(boolean state);

        void otaVersionSame();

        void otaFailed(String fail);

        void otaSucceed();
    }

    /**
     * The head is the piece being written; it is removed only when its write completes, so pieces
     * go out one at a time and in order.
     */
    private final Queue<byte[]> mWrites = new ArrayDeque<>();
    private BluetoothLeService2 mService;
    private BluetoothGattCharacteristic mRxChar;
    private AmotaCallback mCallback;
    /**
     * Reset to FALSE by every amOtaStart, so setSendResetCmdFlag must be called after starting and
     * before the verify answer arrives.
     */
    private AmotaSendResetCmdFlag mResetFlag = AmotaSendResetCmdFlag.AMOTA_SEND_RESET_FALSE;
    private byte[] mImage;
    /**
     * Image bytes the watch is known to hold; it starts at the count the header answer reports,
     * then grows by one frame per data answer.
     */
    private int mOffset;
    private boolean isRunning;

    public void amOtaStart(String binPath, BluetoothLeService2 service, BluetoothGattCharacteristic rx, AmotaCallback callback) {
        mService = service;
        mRxChar = rx;
        mCallback = callback;
        mResetFlag = AmotaSendResetCmdFlag.AMOTA_SEND_RESET_FALSE;
        mWrites.clear();
        byte[] file;
        try {
            file = readFile(new File(binPath));
        } catch (IOException e) {
            callback.otaFailed("Read file fail");
            return;
        }
        // The first 48 bytes are the header, so a file of 48 bytes or fewer leaves no image to
        // send.
        if (file.length <= HEADER_SIZE || rx == null) {
            callback.otaFailed("Invalid file");
            return;
        }
        mImage = Arrays.copyOfRange(file, HEADER_SIZE, file.length);
        mOffset = 0;
        isRunning = true;
        sendCommand(CMD_HEADER, Arrays.copyOf(file, HEADER_SIZE));
    }

    public void amOtaStop() {
        isRunning = false;
        mWrites.clear();
    }

    public void setSendResetCmdFlag(AmotaSendResetCmdFlag flag) {
        mResetFlag = flag;
    }

    /**
     * The last piece was written: the next one of the current command goes out.
     */
    public void setGATTWriteComplete() {
        if (!isRunning) return;
        mWrites.poll();
        writeNext();
    }

    public void otaCmdResponse(byte[] data) {
        if (!isRunning || data == null || data.length < 4) return;
        int cmd = data[2] & 0xFF;
        int status = data[3] & 0xFF;
        if (status != 0) {
            isRunning = false;
            mCallback.otaFailed("AMOTA command " + cmd + " status " + status);
            return;
        }
        switch (cmd) {
            case CMD_HEADER:
                if (data.length >= 8) {
                    // A little-endian count taken from bytes 4 to 7. For example, 00 02 00 00
                    // gives 512, so sending resumes at the second frame. On a shorter answer the
                    // offset stays 0.
                    mOffset = (data[4] & 0xFF) | (data[5] & 0xFF) << 8 | (data[6] & 0xFF) << 16 | (data[7] & 0xFF) << 24;
                }
                // The watch already holds the whole image, so no data is sent.
                if (mOffset >= mImage.length) {
                    isRunning = false;
                    mCallback.otaVersionSame();
                    return;
                }
                sendData();
                break;
            case CMD_DATA:
                mOffset = Math.min(mOffset + FRAME_SIZE, mImage.length);
                // Example for a 1200-byte image: the answers move the offset to 512, 1024 and
                // 1200, which report 42, 85 and 100.
                mCallback.progressUpdate(100 * mOffset / mImage.length);
                if (mOffset < mImage.length) {
                    sendData();
                } else {
                    mCallback.sendFwDataState(true);
                    sendCommand(CMD_VERIFY, new byte[0]);
                }
                break;
            case CMD_VERIFY:
                mCallback.sendVerifyState(true);
                // Without the reset flag, the transfer ends after verify and success is reported
                // at once.
                if (mResetFlag == AmotaSendResetCmdFlag.AMOTA_SEND_RESET_TRUE) {
                    sendCommand(CMD_RESET, new byte[0]);
                } else {
                    isRunning = false;
                    mCallback.otaSucceed();
                }
                break;
            case CMD_RESET:
                isRunning = false;
                mCallback.otaSucceed();
                break;
            default:
                break;
        }
    }

    public String formatHex2String(byte[] data) {
        if (data == null) return "";
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            // Each byte becomes two uppercase hex digits and a space, for example 01 0A FF; the
            // trailing space is trimmed.
            builder.append(String.format("%02X ", b));
        }
        return builder.toString().trim();
    }

    private void sendData() {
        sendCommand(CMD_DATA, Arrays.copyOfRange(mImage, mOffset, Math.min(mOffset + FRAME_SIZE, mImage.length)));
    }

    private void sendCommand(int cmd, byte[] payload) {
        CRC32 crc32 = new CRC32();
        crc32.update(payload);
        long crc = crc32.getValue();
        // The length field counts the payload plus the four CRC bytes, but not itself or the
        // command byte. Example: a 48-byte header gives length 52, sent as 34 00, in a 55-byte
        // frame that is written as pieces of 20, 20 and 15.
        int length = payload.length + 4;
        byte[] frame = new byte[3 + length];
        frame[0] = (byte) length;
        frame[1] = (byte) (length >> 8);
        frame[2] = (byte) cmd;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        // CRC32 of the payload only, low byte first; for the empty payload that verify and reset
        // send, it is 0.
        for (int i = 0; i < 4; i++) {
            frame[3 + payload.length + i] = (byte) (crc >> (8 * i));
        }
        for (int i = 0; i < frame.length; i += WRITE_SIZE) {
            mWrites.add(Arrays.copyOfRange(frame, i, Math.min(i + WRITE_SIZE, frame.length)));
        }
        writeNext();
    }

    private void writeNext() {
        byte[] piece = mWrites.peek();
        // An empty queue means the current command is fully written, and nothing is sent until the
        // watch answers. A refused write ends the transfer.
        if (piece != null && !mService.writeCharacteristic(mRxChar, piece)) {
            isRunning = false;
            mCallback.otaFailed("Write fail");
        }
    }

    private static byte[] readFile(File file) throws IOException {
        // Sized from the file's length; if the stream ends early, the loop stops and the unread
        // tail stays zero.
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
        } finally {
            in.close();
        }
        return bytes;
    }
}
