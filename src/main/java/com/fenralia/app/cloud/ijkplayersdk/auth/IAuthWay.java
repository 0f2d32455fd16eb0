package com.fenralia.app.cloud.ijkplayersdk.auth;

/**
 * A way of signing a stream address for a CDN. The player retries a refused address (the CDN
 * answers authFailResponseCode) at most authFailRetryMaxCount times, counting in the
 * current-fail-count.
 */
public interface IAuthWay {
    /** The signed address. */
    String auth(String uriString);

    int authFailRetryMaxCount();

    int authFailResponseCode();

    /** The private key the signature is made with. */
    String encryptKey();

    /** The expiry time that goes into the signature. */
    String expTime();

    void setCurrentAuthFailCount(int count);

    int getCurrentAuthFailCount();
}
