/*
 * Stand-in for the Tencent IM SDK's TIMUserProfile (replaces the served class, whose native library cannot load on the
 * JVM; see TIMManager): a user's IM profile, which holds no nickname without the IM server.
 */
package com.tencent.imsdk;

import java.io.Serializable;

public class TIMUserProfile implements Serializable {
    private final String identifier;

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return "";
    }
}
