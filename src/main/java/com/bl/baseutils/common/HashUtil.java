/*
 * Turns text into a fixed-length hex digest.
 */
package com.bl.baseutils.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {
    private HashUtil() {
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text: 32 characters whatever the input length.
     */
    public static String hash(String input) {
        try {
            // Every Java platform must provide MD5, so the NoSuchAlgorithmException branch is not
            // expected to run.
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits and prints a negative byte as its unsigned
                // value: 0x05 becomes "05", and -1 becomes "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
