/*
 * Callback delivering an access-token JSON string, or an error message on failure.
 */
package com.lanmelor.interfaces;

public interface ILanmeLorGetAccessToken {
    void updateAccess_Token(String json);

    void updateAccessTokenError(String msg);
}
