package com.fenralia.app.cloud.ijkplayersdk.auth;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Signs stream addresses for the CDN. A stream whose data carries "cdnConfigEncrypt" has its CDN
 * settings (see AuthMode) encrypted with the app-wide CDN key and IV of the server config; the
 * address is then signed with the settings' private key: auth_key=&lt;exp&gt;-&lt;rand&gt;-0-&lt;md5&gt; is
 * appended to the query, md5 being taken over "&lt;path&gt;-&lt;exp&gt;-&lt;rand&gt;-0-&lt;key&gt;" and exp the
 * Unix second at which the address stops being valid.
 */
public class URLAuth {
    static final String AUTH_KEY = "auth_key";

    /**
     * Decrypts a stream's CDN settings.
     *
     * @return the settings, or null when the stream has none or they cannot be read with this key
     * and IV (the address is then played unsigned)
     */
    public static AuthMode EncrptMode(String cdnConfigEncrypt, String key, String iv) {
        if (TextUtils.isEmpty(cdnConfigEncrypt) || TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
            return null;
        }
        String config = AesCBC.getInstance().decrypt(cdnConfigEncrypt, "utf-8", key, iv, true);
        if (TextUtils.isEmpty(config)) return null;
        try {
            return AuthMode.fromJson(new JSONObject(config.trim()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The address to play: url signed with mode, or url itself when there is no mode or key. Live,
     * look-back and on-demand addresses are signed the same way; a look-back address keeps its
     * own query parameters.
     */
    public static String encode(AuthMode mode, String url, boolean isLive, boolean isLiveReplay) {
        if (mode == null || TextUtils.isEmpty(mode.getKey()) || TextUtils.isEmpty(url)) return url;
        String path = Uri.parse(url).getPath();
        if (TextUtils.isEmpty(path)) path = "/";
        long exp = System.currentTimeMillis() / 1000 + mode.getExpire();
        String rand = UUID.randomUUID().toString().replace("-", "");
        String hash = md5(path + "-" + exp + "-" + rand + "-0-" + mode.getKey());
        return url + (url.contains("?") ? "&" : "?") + AUTH_KEY + "=" + exp + "-" + rand + "-0-" + hash;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
