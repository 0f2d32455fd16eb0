package com.fenralia.app.cloud.ijkplayersdk.auth;

import org.json.JSONObject;

/**
 * The CDN settings of a stream, decrypted from its "cdnConfigEncrypt": the code that names them
 * to the servers (sent as cdn_code, for example to get a look-back address), the private key that
 * addresses are signed with and how many seconds a signed address stays valid.
 */
public class AuthMode {
    static final long DEFAULT_EXPIRE_SECONDS = 1800;

    private final String code;
    private final String key;
    private final long expire;

    public AuthMode(String code, String key, long expire) {
        this.code = code;
        this.key = key;
        this.expire = expire > 0 ? expire : DEFAULT_EXPIRE_SECONDS;
    }

    /** Reads {"code": ..., "key": ..., "expire": seconds}. */
    static AuthMode fromJson(JSONObject json) {
        return new AuthMode(json.optString("code"), json.optString("key"), json.optLong("expire"));
    }

    public String getCode() {
        return code;
    }

    public String getKey() {
        return key;
    }

    public long getExpire() {
        return expire;
    }
}
