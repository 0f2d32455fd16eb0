/*
 * Asks SocialShareControl whether the QQ client is installed and returns its answer unchanged.
 */
package com.fenralia.app.appfactory.utils;

import android.content.Context;

import com.fenralia.app.share.SocialShareControl;

/**
 * 第三方客户端安装检查
 */
public class SDPackageUtil {

    public static boolean isQQInstalled(Context context) {
        return SocialShareControl.isQQInstall(context);
    }
}
