/*
 * Hashes a string's UTF-8 bytes with MD5 and spells the 16-byte digest as lowercase hex.
 */
package com.drasatro.moice.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * 32 lower-case hex characters of the MD5 of the UTF-8 text.
     */
    public static String get32MD5Str(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking makes the byte unsigned, e.g. -1 becomes 255 and prints "ff"; %02x keeps
                // a leading zero, so 10 prints "0a".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
