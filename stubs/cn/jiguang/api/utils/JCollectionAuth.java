/*
 * Stand-in for JCore's JCollectionAuth (not served): whether the user allowed data collection.
 * The stand-ins collect no data either way, so there is nothing to switch.
 */
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean granted) {
    }
}
