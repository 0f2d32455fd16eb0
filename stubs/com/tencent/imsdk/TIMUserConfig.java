/*
 * Stand-in for the Tencent IM SDK's TIMUserConfig (replaces the served class, whose native library cannot load on the
 * JVM; see TIMManager): the listener told when the user is taken offline.
 */
package com.tencent.imsdk;

public class TIMUserConfig {
    private TIMUserStatusListener userStatusListener;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
        return this;
    }

    public TIMUserStatusListener getUserStatusListener() {
        return userStatusListener;
    }
}
