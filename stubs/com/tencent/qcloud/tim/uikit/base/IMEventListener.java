/*
 * Stand-in for Tencent TUIKit's IMEventListener (not served; TUIKit is a source module that is
 * not in the tree). The app's IM manager calls it on IM connection events; every event does
 * nothing unless overridden.
 */
package com.tencent.qcloud.tim.uikit.base;

public abstract class IMEventListener {
    /** The IM connection is up. */
    public void onConnected() {
    }

    /** The account was signed in on another device and this one was taken offline. */
    public void onForceOffline() {
    }
}
