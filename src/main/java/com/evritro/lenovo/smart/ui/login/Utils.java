/*
 * Holds the password format rule that registration and the forgotten-password reset check.
 */
package com.evritro.lenovo.smart.ui.login;

/**
 * The account rules.
 */
public class Utils {
    /**
     * A password is 6 to 16 letters and digits.
     */
    public static boolean checkPassword(String password) {
        // For example, "abc123" passes, "abc12" (five characters) and "abc 123" (a space) fail,
        // and null fails without throwing.
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }
}
