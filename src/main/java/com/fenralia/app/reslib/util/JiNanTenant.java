/*
 * Reads two string resource flags, each counting as set only when its value is exactly "1";
 * isJiNanAll is true when either flag is set.
 */
package com.fenralia.app.reslib.util;

import android.content.Context;

import com.fenralia.app.reslib.R;

public class JiNanTenant {

    public static boolean isJiNanAll(Context context) {
        return "1".equals(context.getResources().getString(R.string.is_quancheng)) ||
                "1".equals(context.getResources().getString(R.string.is_dangjian));
    }

    public static boolean isJiNanQunCheng(Context context) {
        return "1".equals(context.getResources().getString(R.string.is_quancheng));
    }
    public static boolean isParty(Context context) {
        return "1".equals(context.getResources().getString(R.string.is_dangjian));
    }
}
