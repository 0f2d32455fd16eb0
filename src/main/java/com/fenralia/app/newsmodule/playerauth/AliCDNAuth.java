/*
 * Signs a stream URL with an auth_key query parameter and reports the retry limit and response
 * code tied to failed authentication. auth takes the URL with its host text removed, appends "-"
 * and a tail of expTime(), a random 32-hex UUID, and "0", each followed by "-". It then appends
 * encryptKey(), takes the MD5 of the whole, and adds "auth_key=" with the tail and digest.
 */
package com.fenralia.app.newsmodule.playerauth;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.UUID;

import org.xutils.common.util.MD5;

public class AliCDNAuth extends BaseCDNAuth {
    static final String splitChar = "-";
    static final String Auth_Key = "auth_key=";
    public static final int AUTH_FAILED_CODE = 403;//返回此code 表明鉴权失败
    int failRetryMax = 3;


    @Override
    public String auth(String uriString) {
        try {
            URI uri = new URI(uriString);
            String uriPath = uri.getHost();
            String auth_key;
            StringBuilder builder = new StringBuilder();
            builder.append(uriString.replace(uriPath,""));
            builder.append(splitChar);
            StringBuilder tail = new StringBuilder();
            tail.append(expTime());
            tail.append(splitChar);
            UUID uuid = UUID.randomUUID();
            String encryKey = uuid.toString().replaceAll("-","");
            tail.append(encryKey);
            tail.append(splitChar);
            tail.append("0");
            tail.append(splitChar);
            builder.append(tail);
            builder.append(encryptKey());
            String md5Str = MD5.md5(builder.toString());
            auth_key = Auth_Key.concat(tail.toString().concat(md5Str));
            uriString = uriString.concat(uri.getRawQuery() == null ? "?" : "&").concat(auth_key);

        } catch (URISyntaxException e) {
            // On a malformed URI the unchanged input string is returned.
            e.printStackTrace();
        }
        return uriString;
    }

    @Override
    public int authFailRetryMaxCount() {
        return failRetryMax;
    }

    @Override
    public int authFailResponseCode() {
        return AUTH_FAILED_CODE;
    }

    @Override
    public String encryptKey() {
        return null;
    }

    @Override
    public String expTime() {
        return null;
    }
}
