/*
 * Checks that a password is non-empty and made of ASCII letters and digits only.
 */
package com.evnotra.nurse.utils;

public class RegexUtil {

    /**
     * Letters and digits only.
     */
    public static boolean checkPasswd(String passwd) {
        return passwd != null && passwd.matches("^[A-Za-z0-9]+$");
    }
}
