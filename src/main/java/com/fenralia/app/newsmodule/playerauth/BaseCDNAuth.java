/*
 * Holds the current authentication failure count for IAuthWay implementations; this class only
 * stores and returns it.
 */
package com.fenralia.app.newsmodule.playerauth;

import com.fenralia.app.cloud.ijkplayersdk.auth.IAuthWay;

public abstract class BaseCDNAuth implements IAuthWay {


    protected int currentAuthFailCount;

    @Override
    public void setCurrentAuthFailCount(int count) {
        currentAuthFailCount = count;
    }

    @Override
    public int getCurrentAuthFailCount() {
        return currentAuthFailCount;
    }
}
