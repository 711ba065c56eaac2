/*
 * Builds a cache key by joining the parts and hashing the result with MD5 into lowercase hex.
 */
package com.obteto.core.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 key of a request's parameters (used to key cached analysis results).
 */
public class MD5Utils {

    public static String getMD5(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            // Each part is followed by '_', so ("ab","c") gives "ab_c_" and ("a","bc") gives
            // "a_bc_", which keeps the two keys distinct. A null part appends "null".
            builder.append(part).append('_');
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff prevents negative bytes from sign-extending, and %02x pads
                // each byte to two digits, so the key is always 32 characters long.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
