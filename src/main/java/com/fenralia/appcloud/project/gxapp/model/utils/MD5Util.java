/*
 * Hashes a string with MD5 and returns the digest as lowercase hex, two characters per byte. With
 * a 16-byte digest, that gives 32 characters.
 */
package com.fenralia.appcloud.project.gxapp.model.utils;

import java.security.MessageDigest;

public class MD5Util {
    private static final String hexDigits[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c",
            "d", "e", "f"};

    private static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    /**
     * Java bytes are signed, so negative values are shifted into 0-255 first. For example, byte -1
     * becomes 255, which gives d1 = 15 and d2 = 15 and so "ff". Byte 10 gives "0a".
     */
    private static String byteToHexString(byte b) {
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static String MD5Encode(final String origin, String charsetname) {
        String resultString = null;

        try {
            // If origin is null, this line throws. The empty catch swallows it, and null is
            // returned.
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");

            // A null or empty charset name makes getBytes use the platform default charset, so the
            // same text can hash differently on other platforms.
            if (charsetname == null || "".equals(charsetname)) {
                resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
            } else {
                resultString = byteArrayToHexString(md.digest(resultString.getBytes(charsetname)));
            }
        } catch (Exception exception) {
        }

        return resultString;
    }
}
