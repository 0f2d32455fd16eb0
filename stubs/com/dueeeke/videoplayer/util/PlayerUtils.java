// Stand-in for DKPlayer 3.2's com.dueeeke.videoplayer.util.PlayerUtils (not served): hands on to the
// PlayerUtils of the served DKPlayer 3.3.7.
package com.dueeeke.videoplayer.util;

import android.content.Context;
import android.view.WindowManager;

public final class PlayerUtils {
    private PlayerUtils() {
    }

    public static WindowManager getWindowManager(Context context) {
        return xyz.doikki.videoplayer.util.PlayerUtils.getWindowManager(context);
    }
}
