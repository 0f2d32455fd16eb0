/* Stand-in for Tencent TUIKit's ScreenUtil (not served): dp to pixels on this screen. */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.res.Resources;

public class ScreenUtil {
    private ScreenUtil() {
    }

    public static int getPxByDp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
