package com.evritro.lenovo.smart.ui.login;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The account rules.
 */
public class Utils {
    /**
     * A password is 6 to 16 letters and digits.
     */
    public static boolean checkPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }

    /**
     * What the phone keeps of a password to check it again, and no more: a random salt and the
     * PBKDF2 digest of the password under it, both Base64, as "salt:digest".
     */
    public static String hashPassword(String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + digest(password, salt);
    }

    /**
     * Whether the password is the one hashPassword kept; anything else kept (nothing, another
     * form) matches no password.
     */
    public static boolean matchesPassword(String password, String kept) {
        int colon = kept.indexOf(':');
        if (colon < 0) {
            return false;
        }
        try {
            byte[] salt = Base64.decode(kept.substring(0, colon), Base64.NO_WRAP);
            return MessageDigest.isEqual(digest(password, salt).getBytes(), kept.substring(colon + 1).getBytes());
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static String digest(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return Base64.encodeToString(key, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
