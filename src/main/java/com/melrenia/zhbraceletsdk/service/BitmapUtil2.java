/*
 * Stateless static helpers. One packs a Bitmap into RGB565 bytes, two size those bytes for sending
 * in 20-byte pieces, and the rest check reply frames, flag bytes, date strings and lists.
 */
package com.melrenia.zhbraceletsdk.service;

import android.graphics.Bitmap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Screensaver image bytes, the 20-byte chunking of them, and the checks made on received records.
 */
class BitmapUtil2 {

    /** The bitmap as RGB565 pixels, row by row, two bytes each (high byte first). */
    static byte[] bitmapToBytes(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] out = new byte[pixels.length * 2];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Keeps the top 5 red, 6 green and 5 blue bits and drops alpha. For example, opaque
            // red 0xFFFF0000 becomes 0xF800 and white becomes 0xFFFF, and the masks also clear the
            // sign bits that >> carries in.
            int rgb565 = ((p >> 8) & 0xF800) | ((p >> 5) & 0x07E0) | ((p >> 3) & 0x001F);
            out[i * 2] = (byte) (rgb565 >> 8);
            out[i * 2 + 1] = (byte) rgb565;
        }
        return out;
    }

    /**
     * Device check reply (command 9): six MAC bytes then a check byte, which must equal the low
     * byte of their sum.
     */
    static boolean verifyDevice(byte[] frame) {
        int n = ProtocolCodec.dataLength(frame);
        // A frame with fewer than seven data bytes is rejected before any data byte is read.
        if (n < 7) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 6; i++) {
            // Bytes are read as unsigned. For example, six bytes of 0x80 sum to 0x300, so the
            // check byte must be 0x00.
            sum += frame[ProtocolCodec.DATA + i] & 0xff;
        }
        return (sum & 0xff) == (frame[ProtocolCodec.DATA + 6] & 0xff);
    }

    /** The eight bits of a flag byte, bit 0 first. */
    static int[] parseFlags(byte flags) {
        int[] bits = new int[8];
        for (int i = 0; i < 8; i++) {
            // For example, flags 0x05 gives [1,0,1,0,0,0,0,0]. A negative byte is sign-extended,
            // but bits 0–7 come out unchanged.
            bits[i] = (flags >> i) & 1;
        }
        return bits;
    }

    /** True for a real calendar date written "yyyy-MM-dd". */
    static boolean isValidDate(String date) {
        if (date == null) {
            return false;
        }
        // A new format is built on every call, so no SimpleDateFormat, which is not thread-safe,
        // is shared.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        format.setLenient(false);
        try {
            format.parse(date);
            // parse ignores text after a valid prefix and accepts an unpadded month or day, so
            // requiring exactly 10 characters rejects both cases.
            return date.length() == 10;
        } catch (ParseException e) {
            return false;
        }
    }

    static boolean isValidData(List data) {
        return data != null && !data.isEmpty();
    }

    /** Number of 20-byte chunks, counting the final partial one (which is empty when the length is a multiple of 20). */
    static int getDataLength(byte[] data) {
        // For example, 45 bytes gives 3 chunks (20, 20, 5), 40 bytes gives 3 with an empty last
        // chunk, and 0 bytes gives 1.
        return data.length / 20 + 1;
    }

    /** Bytes in the final partial chunk. */
    static int getDataRemainder(byte[] data) {
        return data.length % 20;
    }
}
