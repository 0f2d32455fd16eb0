/*
 * Builds signed query fragments for API calls: sign hashes the time and method into an MD5 hex
 * token, and buildQuery appends method, token and time.
 */
package com.dorvimex.flive.config;

import android.os.SystemClock;

import java.security.MessageDigest;

public class ApiSigner {

    public static String nonce = "" + SystemClock.elapsedRealtime();

    public static String buildQuery(long time, String method) {
        return "&method=" + method + "&token=" + sign(time, method) + "&time=" + time;
    }

    public static String md5(String string) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            // If the MD5 algorithm is unavailable, the token becomes an empty string rather than
            // an exception.
            return "";
        }
        // 每个字符只取低 8 位
        char[] chars = string.toCharArray();
        byte[] bytes = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            bytes[i] = (byte) chars[i];
        }
        byte[] hash = digest.digest(bytes);

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Pads single-digit bytes so each byte yields two hex chars, e.g. 0x0A becomes "0a",
            // and a full digest gives 32 chars.
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    public static String sign(long time, String method) {
        return md5("time=" + time + "&app_name=pgc&method=" + method + "&secret_key=YOUR_SECRET_KEY");
    }

}
