/*
 * Turns a byte array into its 4-byte check code, low byte first; for example, a CRC of 0x12345678
 * gives 78 56 34 12.
 */
package com.melrenia.zhbraceletsdk.service;

import java.util.zip.CRC32;

/**
 * Check code of a big-data packet: the CRC-32 of the bytes, little-endian.
 */
public class PacketCodec {

    public static byte[] computeCheckCode(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        long v = crc32.getValue();
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }
}
