/*
 * Stand-in for JCore's JCoreInterface (not served). Waking other apps' push services is not
 * rebuilt; the setting has nothing to switch.
 */
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    private JCoreInterface() {
    }

    public static void setWakeEnable(Context context, boolean enable) {
    }
}
