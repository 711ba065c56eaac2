/*
 * Packs digit strings into bytes of two nibbles each and unpacks them again, so str2Bcd and
 * bcd2Str round-trip "123" through {0x01, 0x23}.
 */
package com.obteto.protocol.ble.util;

/**
 * bcd<br>
 */
public class BCDHelper {
    /**
     * 字符串转压缩BCD码
     */
    public static byte[] str2Bcd(String asc) {
        int len = asc.length();
        int mod = len % 2;
        // An odd length gets a leading "0" so every byte has both a high and a low nibble: "123"
        // becomes "0123".
        if (mod != 0) {
            asc = "0" + asc;
            len = asc.length();
        }
        byte abt[] = new byte[len];
        // An empty string keeps len at 0 and yields an empty array.
        if (len >= 2) {
            len /= 2;
        }
        byte bbt[] = new byte[len];
        abt = asc.getBytes();
        int j, k;
        for (int p = 0; p < asc.length() / 2; p++) {
            if ((abt[2 * p] >= '0') && (abt[2 * p] <= '9')) {
                j = abt[2 * p] - '0';
            } else if ((abt[2 * p] >= 'a') && (abt[2 * p] <= 'z')) {
                j = abt[2 * p] - 'a' + 0x0a;
            } else {
                // Any character that is not a digit or a lowercase letter is treated as uppercase,
                // so 'F' gives 15.
                j = abt[2 * p] - 'A' + 0x0a;
            }
            if ((abt[2 * p + 1] >= '0') && (abt[2 * p + 1] <= '9')) {
                k = abt[2 * p + 1] - '0';
            } else if ((abt[2 * p + 1] >= 'a') && (abt[2 * p + 1] <= 'z')) {
                k = abt[2 * p + 1] - 'a' + 0x0a;
            } else {
                k = abt[2 * p + 1] - 'A' + 0x0a;
            }
            // The first character goes in the upper nibble, so '2','5' give 0x25.
            int a = (j << 4) + k;
            byte b = (byte) a;
            bbt[p] = b;
        }
        return bbt;
    }

    /**
     * bcd转换成字符串<br>
     */
    public static String bcd2Str(byte bytes[]) {
        StringBuffer temp = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            temp.append((byte) ((bytes[i] & 0xf0) >>> 4));
            temp.append((byte) (bytes[i] & 0x0f));
        }
        // Drops only one leading zero, which undoes the padding str2Bcd adds. An empty array makes
        // substring(0, 1) throw.
        return temp.toString().substring(0, 1).equalsIgnoreCase("0") ? temp.toString().substring(1) : temp.toString();
    }

    public static int bcd2Int(byte value) {
        // Reads one packed byte as a two-digit decimal, so 0x25 gives 25.
        return (value >> 4 & 0x0F) * 10 + (value & 0x0F);
    }
}
