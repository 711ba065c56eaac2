/*
 * Packs rows of file data into 20-byte packets, each headed by a running index, and returns them
 * as one buffer sent on its own channel. The reply filter accepts a 320-byte buffer or any buffer
 * whose first byte is not 0x23.
 */
package com.obteto.protocol.ble.c007.api.ota;

import com.obteto.protocol.ble.c007.api.BaseBleApiService;

public class ReplyAskFileDataApi extends BaseBleApiService {

    private final int mIndex;
    /**
     * make expects at most 16 rows, each at most 16 bytes, since every packet is 20 bytes with a
     * 4-byte header.
     */
    private final byte[][] mDataBytes;

    public ReplyAskFileDataApi(int tag, int index, byte[][] dataBytes) {
        super(tag);
        mIndex = index;
        mDataBytes = dataBytes;
    }

    @Override
    public byte[] make() {
        // Each 20-byte packet: 2-byte index, 2 reserved bytes, then the data
        byte[][] bytes = new byte[16][20];
        // Slots past mDataBytes.length stay as all-zero packets, so with up to 16 rows the result
        // is 16 * 20 = 320 bytes; bytes 2 and 3 of each packet stay zero.
        for (int i = 0; i < mDataBytes.length; i++) {
            byte[] sub = new byte[20];
            // The index is big-endian over two bytes: mIndex 0x0123 with i = 2 gives 0x0125, so
            // the bytes are 0x01 and 0x25.
            sub[0] = (byte) ((mIndex + i) >> 8);
            sub[1] = (byte) (mIndex + i);
            for (int j = 0; j < mDataBytes[i].length; j++) {
                sub[j + 4] = mDataBytes[i][j];
            }
            bytes[i] = sub;
        }
        return concatAll(bytes);
    }

    public byte[] concatAll(byte[][] bytes) {
        int len = 0;
        for (int i = 0; i < bytes.length; i++)
            len += bytes[i].length;
        byte[] result = new byte[len];
        int start = 0;
        for (int i = 0; i < bytes.length; i++) {
            System.arraycopy(bytes[i], 0, result, start, bytes[i].length);
            start += bytes[i].length;
        }
        return result;
    }

    @Override
    public boolean callback(byte[] b, byte flag) {
        return isOTAData(b);
    }

    public boolean isOTAData(byte[] bytes) {
        // A full 320-byte buffer counts as data, and so does any other buffer whose first byte is
        // not 0x23.
        if (bytes != null && bytes.length == 320) {
            return true;
        } else if (bytes[0] != 0x23) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String sendChannel() {
        return "0000a803-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public boolean success(byte[] b, byte flag) {
        return true;
    }

    @Override
    public boolean answer() {
        return false;
    }

}
