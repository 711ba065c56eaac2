/*
 * Fills the table once, when the class loads, by running each byte value through eight bitwise
 * division steps.
 */
package app.logging;

/**
 * The lookup table of the reflected CRC-32 (polynomial 0xEDB88320) that checksums a big-data
 * upload: crc = table[(crc ^ b) & 0xff] ^ (crc >>> 8), starting from -1 and inverted at the end.
 */
public class Crc32Table {

    public static final int[] table = new int[256];

    static {
        for (int n = 0; n < 256; n++) {
            int c = n;
            for (int k = 0; k < 8; k++) {
                // Low bit set: shift and xor the polynomial; so n = 0 gives 0.
                c = (c & 1) != 0 ? 0xEDB88320 ^ (c >>> 1) : c >>> 1;
            }
            table[n] = c;
        }
    }
}
