/*
 * Registers the Umeng base component and the WeChat, QQ and Sina Weibo share platforms with keys
 * read from string resources. Only the Weibo third value comes in from the caller. Each platform
 * also gets a file provider authority named after the app package.
 */
package com.fenralia.app.share;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class UMShareSdk {

    /**
     * 友盟分享 第三方平台配置初始化
     */
    public static void init(Context context, String sina_appkey) {
        String pkgName = context.getPackageName();
        //初始化友盟基础组件
        if (!com.umeng.commonsdk.UMConfigure.getInitStatus()) {
            UMConfigure.init(context, context.getResources().getString(R.string.umengkey), "umeng",
                    UMConfigure.DEVICE_TYPE_PHONE, "");
        }
        //各个平台的配置
        {
            //微信 appid appkey
            PlatformConfig.setWeixin(context.getResources().getString(R.string.share_platform_weixinid),
                    context.getResources().getString(R.string.share_platform_weixinkey));
            // The authority is the package name plus ".fileProvider", and all three platforms here
            // use the same one.
            PlatformConfig.setWXFileProvider(pkgName + ".fileProvider");
            //QQ
            PlatformConfig.setQQZone(context.getResources().getString(R.string.share_platform_qqid),
                    context.getResources().getString(R.string.share_platform_qqkey));
            PlatformConfig.setQQFileProvider(pkgName + ".fileProvider");
            //新浪微博
            PlatformConfig.setSinaWeibo(context.getResources().getString(R.string.share_platform_sinaweiboid),
                    context.getResources().getString(R.string.share_platform_sinaweibokey), sina_appkey);
            PlatformConfig.setSinaFileProvider(pkgName + ".fileProvider");
        }
    }
}
