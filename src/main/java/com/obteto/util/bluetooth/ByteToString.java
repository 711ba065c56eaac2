/*
 * Turns byte arrays into upper-case hex text, packed or space-separated for logs. Each byte always
 * gives exactly two digits.
 */
package com.obteto.util.bluetooth;

/**
 * Hex text of BLE bytes.
 */
public class ByteToString {

    /**
     * Upper-case hex with no separators ("0AFF50"); empty for null.
     */
    public static String byteToString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Masking with 0xFF keeps a negative byte to two digits: byte -1 becomes 255 and
            // prints as FF, not as a sign-extended value.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Upper-case hex with one space between bytes, for logs.
     */
    public static String byteToStringFormat(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // The space goes before every byte except the first, so {0x0A, 0xFF} gives "0A FF"
            // with no leading or trailing space.
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
