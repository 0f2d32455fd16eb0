package com.fenralia.app.assembly.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hex text.
 */
public class MD5Encoder {

    /** The MD5 of the UTF-8 bytes of the text, as 32 upper-case hex digits. */
    public static String encode(String text) {
        try {
            // A null text throws a NullPointerException here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            // Masking with 0xFF makes each byte unsigned, so -1 prints as FF. Every byte gives two
            // digits.
            for (byte b : digest) sb.append(String.format("%02X", b & 0xFF));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
