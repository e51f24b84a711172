package com.elrolor.technomanage.utils;

import android.util.Patterns;

/**
 * Checks that a text has the form of an e-mail address. The method is static, so it can be called
 * on the class or on an instance.
 */
public class EmailFormatChecker {

    /**
     * True when the whole text matches the platform's e-mail address pattern. email must not be
     * null.
     */
    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
