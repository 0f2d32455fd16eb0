/*
 * Both checks are static: tag and alias validity is a whole-string regex match, and connectivity
 * asks ConnectivityManager for the active network.
 */
package com.fenralia.app.msgpush;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

/**
 * 极光推送辅助：网络状态、tag/alias 合法性
 */
public class ExampleUtil {
    /** tag、alias 只能由字母、数字、下划线、汉字和 !@#$&*+=.| 组成 */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    public static boolean isValidTagAndAlias(String s) {
        // The + quantifier rejects an empty string, and null is refused before any matching.
        return s != null && TAG_ALIAS.matcher(s).matches();
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
