/*
 * Computes MD5 digests of strings or file contents and writes them as 32 lower-case hex digits.
 */
package com.evnotra.nurse.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String getMD5Str(String str) {
        MessageDigest md = md5();
        try {
            return hex(md.digest(str.getBytes("UTF-8")));
        } catch (IOException e) {
            // Every Java platform supports UTF-8, so this path does not run in practice.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lower-case hex MD5 of the file's bytes, null when it can't be read.
     */
    public static String getFileMD5(File file) {
        MessageDigest md = md5();
        try (InputStream in = new FileInputStream(file)) {
            // Reads in 8 KB chunks so a large file is never held in memory whole.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            return hex(md.digest());
        } catch (IOException e) {
            return null;
        }
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on the Java platform; if it is missing, the failure is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns the signed byte into 0–255 so it prints as two digits: byte
            // -1 gives "ff" and 10 gives "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
