/*
 * Stand-in for Alibaba Sophix's SophixManager (not served; hot-patch service). Patches come from
 * the Sophix servers, which are not rebuilt: the query finds no patch and loads nothing.
 */
package com.taobao.sophix;

import android.util.Log;

public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void queryAndLoadNewPatch() {
        Log.i("SophixManager", "no patch server in this build; no patch loaded");
    }
}
