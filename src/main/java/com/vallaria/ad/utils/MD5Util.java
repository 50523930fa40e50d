/*
 * Hashes text to MD5 and returns the digest as lowercase hex, or an empty string if hashing fails.
 */
package com.vallaria.ad.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5Util {

    /**
     * MD5 of the UTF-8 text as 32 lower-case hex digits.
     */
    public static String getMD5LowerCase(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255, so byte -1 prints as ff
                // instead of ffffffff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
