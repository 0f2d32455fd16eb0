/*
 * Tests stream signing. URLAuth.EncrptMode decrypts the server's Base64 AES/CBC settings into an
 * AuthMode, and URLAuth.encode adds an auth_key query parameter built from it. serverEncrypt
 * produces the settings the way the server sends them, and md5 recomputes the hash the CDN checks.
 * The second test shows that settings which cannot be read give no AuthMode and leave the address
 * as it was.
 */
package com.fenralia.app.cloud.ijkplayersdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class URLAuthTest {
    /**
     * The key and IV are 16 ASCII characters each, giving the 16 bytes that AES-128 and CBC need.
     */
    private static final String KEY = "k7Qp2ZxW9aLm4Rt8";
    private static final String IV = "v3Nc6Hs1Jd5Fg0Ty";

    /** What the server sends as a stream's cdnConfigEncrypt: AES/CBC/PKCS5 of the settings, Base64. */
    private static String serverEncrypt(String plain, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // Pads to 32 lowercase hex digits, because BigInteger drops any leading zeros of the
        // digest.
        return String.format("%032x", new BigInteger(1, d));
    }

    @Test
    public void signedAddressCarriesAnAuthKeyTheCdnCanCheck() throws Exception {
        String cdn = serverEncrypt("{\"code\":\"cdn-a\",\"key\":\"s3cr3t\",\"expire\":600}", KEY);
        AuthMode mode = URLAuth.EncrptMode(cdn, KEY, IV);
        assertEquals("cdn-a", mode.getCode());

        long before = System.currentTimeMillis() / 1000;
        // The existing starttime query parameter must survive signing.
        String signed = URLAuth.encode(mode, "http://127.0.0.1:8080/live/ch1/index.m3u8?starttime=100", true, true);
        String auth = Uri.parse(signed).getQueryParameter("auth_key");
        assertEquals("100", Uri.parse(signed).getQueryParameter("starttime"));
        // auth_key has four dash-separated parts: the expiry in epoch seconds, a second value that
        // also enters the hash, "0", and the hash.
        String[] parts = auth.split("-");
        assertEquals(4, parts.length);
        long exp = Long.parseLong(parts[0]);
        // The expiry is the current second plus the 600 from the settings; the two extra seconds
        // allow for the clock moving between reading before and signing.
        assertTrue(exp >= before + 600 && exp <= before + 602);
        assertEquals("0", parts[2]);
        // The hash covers the path without its query: "/live/ch1/index.m3u8-", then the expiry,
        // the second part, "0" and the settings' key, joined by dashes.
        assertEquals(md5("/live/ch1/index.m3u8-" + parts[0] + "-" + parts[1] + "-0-s3cr3t"), parts[3]);
    }

    @Test
    public void unreadableOrMissingSettingsLeaveTheAddressUnsigned() throws Exception {
        String url = "http://127.0.0.1:8080/vod/7101.mp4";
        String otherKey = serverEncrypt("{\"code\":\"cdn-a\",\"key\":\"s3cr3t\"}", "0000111122223333");
        // Settings encrypted under a different key fail to decrypt, so no AuthMode results; an
        // empty string and a null IV also give null.
        assertNull(URLAuth.EncrptMode(otherKey, KEY, IV));
        assertNull(URLAuth.EncrptMode("", KEY, IV));
        assertNull(URLAuth.EncrptMode(serverEncrypt("{}", KEY), KEY, null));
        // With a null mode, encode returns the address unchanged.
        assertEquals(url, URLAuth.encode(URLAuth.EncrptMode(otherKey, KEY, IV), url, false, false));
        AuthMode noExpire = URLAuth.EncrptMode(serverEncrypt("{\"key\":\"s3cr3t\"}", KEY), KEY, IV);
        // Settings with no expire field fall back to AuthMode.DEFAULT_EXPIRE_SECONDS.
        assertEquals(AuthMode.DEFAULT_EXPIRE_SECONDS, noExpire.getExpire());
    }
}
