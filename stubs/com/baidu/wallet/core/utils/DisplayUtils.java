/* Stand-in for the Baidu wallet SDK's DisplayUtils (not served): screen size and dp conversion. */
package com.baidu.wallet.core.utils;

import android.content.Context;

public class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
