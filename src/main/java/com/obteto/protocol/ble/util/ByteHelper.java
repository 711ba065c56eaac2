/*
 * Reads unsigned bytes into an int by shifting the accumulated value left 8 bits for each byte.
 * Only the byte order differs between the two families.
 */
package com.obteto.protocol.ble.util;

/**
 * Reads unsigned numbers out of frame bytes: calculateHigh takes the bytes big-endian (first byte
 * highest), calculateLow little-endian (first byte lowest).
 */
public class ByteHelper {

    public static int calculateHigh(byte b) {
        return b & 0xFF;
    }

    /**
     * Example: 0x01, 0x02 give 258 here, while calculateLow gives 513 for the same bytes.
     */
    public static int calculateHigh(byte b1, byte b2) {
        return calculateHigh(new byte[]{b1, b2});
    }

    public static int calculateHigh(byte b1, byte b2, byte b3, byte b4) {
        return calculateHigh(new byte[]{b1, b2, b3, b4});
    }

    /**
     * A four-byte value with the top bit set comes out negative, because the result is a plain
     * int.
     */
    public static int calculateHigh(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public static int calculateLow(byte b) {
        return b & 0xFF;
    }

    public static int calculateLow(byte b1, byte b2) {
        return calculateLow(new byte[]{b1, b2});
    }

    public static int calculateLow(byte b1, byte b2, byte b3, byte b4) {
        return calculateLow(new byte[]{b1, b2, b3, b4});
    }

    public static int calculateLow(byte[] bytes) {
        int value = 0;
        for (int i = bytes.length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /**
     * The bytes from index from up to, not including, index to.
     */
    public static byte[] cutBytes(byte[] src, int from, int to) {
        // If to is less than from this throws NegativeArraySizeException, and a range beyond src
        // makes arraycopy throw IndexOutOfBoundsException.
        byte[] result = new byte[to - from];
        System.arraycopy(src, from, result, 0, result.length);
        return result;
    }
}
