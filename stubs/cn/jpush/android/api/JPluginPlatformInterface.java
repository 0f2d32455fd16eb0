/*
 * Stand-in for the JPush SDK's vendor-push plug-in bridge (not served). It would connect the
 * phone maker's push service to the host activity; there is no push service here, so the
 * lifecycle calls have nothing to pass on.
 */
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class JPluginPlatformInterface {
    public JPluginPlatformInterface(Context context) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
