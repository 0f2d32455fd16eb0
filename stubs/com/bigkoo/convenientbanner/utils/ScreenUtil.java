// Stand-in for ConvenientBanner's ScreenUtil (com.bigkoo.convenientbanner, not served): screen metrics.
package com.bigkoo.convenientbanner.utils;

import android.content.Context;

public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
