package com.prirarix.wmc.open;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption and signing of open API requests: the content is sent 3DES-encrypted and the request
 * signed with an MD5 digest.
 */
public class Algorithm {

    private Algorithm() {
    }

    /**
     * 3DES (DESede/ECB/PKCS5Padding) encryption of data with the UTF-8 key cut or zero-padded to 24
     * bytes, as Base64 text.
     */
    public static String TrippleEncrypt(String data, String key) {
        try {
            // Keys are cut or padded with zero bytes to 24, e.g. a 10-byte key becomes those 10
            // bytes and 14 zeros.
            byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DESede"));
            // PKCS5 pads to 8-byte blocks: 5 bytes of data give 8 encrypted bytes, 8 give 16.
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a null data or key, surfaces as OpenApiException.
            throw new OpenApiException("3DES encryption failed", e);
        }
    }

    /**
     * Lower-case hex MD5 digest of the UTF-8 text.
     */
    public static String md5Encrypt(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // & 0xff stops sign extension and %02x keeps leading zeros, so the result is
                // always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new OpenApiException("MD5 digest failed", e);
        }
    }
}
