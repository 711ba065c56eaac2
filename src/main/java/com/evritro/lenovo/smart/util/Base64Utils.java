/*
 * Turns bytes into standard Base64 text with no line breaks, since NO_WRAP leaves out the
 * newlines.
 */
package com.evritro.lenovo.smart.util;

import android.util.Base64;

/**
 * Base64 text of a signature, on one line so that it can be sent as a form value.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
