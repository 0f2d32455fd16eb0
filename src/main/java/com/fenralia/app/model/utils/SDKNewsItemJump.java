/*
 * Recognises content tagged with the morefun or bst flag and opens it. A morefun URL is matched by
 * host against the configured morefun2 address, signed through WebUrlContractParam and opened in
 * the web page activity. A bst item goes to the player activity. The three isMoreFunSDK overloads
 * check a raw URL, check and then open a URL, or check a navigation JSON's sdkInfo.
 */
package com.fenralia.app.model.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;

import org.json.JSONObject;

import java.util.Map;

/**
 * 第三方 SDK 内容的跳转。morefun 内容是服务端配置的 morefun2 地址下的 H5 页，
 * 打开前带上租户与用户身份并用 morefun 密钥签名（mfSign）。
 */
public class SDKNewsItemJump {
    public static final String MOREFUN_SDK = "morefun_sdk";
    public static final String BST_SDK = "bst_sdk";
    /**
     * Both activities are named by string and started with setClassName, so a wrong name only
     * shows up when startActivity runs.
     */
    static final String WEB_PAGE_ACTIVITY = "com.fenralia.app.newsmodule.activity.WebViewPageActivity";
    static final String BST_PLAYER_ACTIVITY = "com.jiangxi.movie.PlayerActivity";

    /**
     * 地址是否属于 morefun（与服务端配置的 morefun2 同一主机）
     */
    public static boolean isMoreFunSDK(String url) {
        // The config is read through the static AppfacUserSDK.application, so until that is set
        // every URL counts as not morefun.
        if (!URLUtil.isNetworkUrl(url) || AppfacUserSDK.application == null) return false;
        AppFactoryGlobalConfig.ServerAppConfigInfo info = AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application);
        if (info == null || !URLUtil.isNetworkUrl(info.morefun2)) return false;
        String host = Uri.parse(url).getHost();
        // Only the hosts are compared, ignoring case; scheme, port and path do not matter, so any
        // page on the morefun2 host matches.
        return host != null && host.equalsIgnoreCase(Uri.parse(info.morefun2).getHost());
    }

    /**
     * 是 morefun 地址时直接打开并返回 true，否则返回 false 由调用方处理
     */
    public static boolean isMoreFunSDK(Context context, String url) {
        if (context == null || !isMoreFunSDK(url)) return false;
        jumpMoFunSDK(context, url);
        return true;
    }

    /**
     * 组件导航数据是否指向 morefun（sdkInfo.sdkFlag 为 morefun_sdk）
     */
    public static boolean isMoreFunSDK(JSONObject navJsonObject) {
        JSONObject sdkInfo = navJsonObject != null ? navJsonObject.optJSONObject("sdkInfo") : null;
        return sdkInfo != null && MOREFUN_SDK.equals(sdkInfo.optString("sdkFlag"));
    }

    /**
     * 取组件导航数据中 morefun 页面地址：sdkPara 中的 url，没有时用数据本身的 url
     */
    public static String parseMorefunUrl(JSONObject navJsonObject) {
        if (navJsonObject == null) return null;
        JSONObject sdkInfo = navJsonObject.optJSONObject("sdkInfo");
        if (sdkInfo != null) {
            // sdkPara may be a JSON object holding url or a bare address; SDKModelParse wraps a
            // bare address, so both forms yield a url here.
            JSONObject model = SDKModelParse.parseSDKModel(MOREFUN_SDK, sdkInfo.optString("sdkPara"));
            if (model != null && !TextUtils.isEmpty(model.optString("url"))) {
                return model.optString("url");
            }
        }
        // optString returns an empty string, not null, when url is absent.
        return navJsonObject.optString("url");
    }

    /**
     * 以签名后的地址在应用内网页中打开 morefun 页面；已登录时带上用户身份
     */
    public static void jumpMoFunSDK(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        UserInfo userInfo = UserInfo.getUserInfo(context);
        Map<String, String> userParams = userInfo.isLogin() ? WebUrlContractParam.getSBEncryptParam(context, userInfo) : null;
        String signedUrl = WebUrlContractParam.getAddParameterContract(context, url, userParams);
        Intent intent = new Intent();
        intent.setClassName(context, WEB_PAGE_ACTIVITY);
        intent.putExtra("url", signedUrl);
        intent.putExtra("share", false);
        // Starting an activity from a context that is not an Activity, such as the Application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 按 sdkFlag 打开 SDK 新闻：morefun 打开其页面，bst 交给其播放页，其它标识不处理
     */
    public static void jump(String sdkFlag, Context context, JSONObject sdkModel, ArticleItem item, Intent intent) {
        if (context == null) return;
        if (MOREFUN_SDK.equals(sdkFlag)) {
            String url = sdkModel != null ? sdkModel.optString("url") : null;
            // The item's own url is used only when sdkModel has none. If both are empty,
            // jumpMoFunSDK returns without opening anything.
            jumpMoFunSDK(context, TextUtils.isEmpty(url) && item != null ? item.getUrl() : url);
        } else if (BST_SDK.equals(sdkFlag)) {
            // Reuses the caller's Intent so that any extras it already holds reach the player
            // together with the item under "data".
            Intent bst = intent != null ? intent : new Intent();
            bst.setClassName(context, BST_PLAYER_ACTIVITY);
            bst.putExtra("data", item);
            if (!(context instanceof Activity)) bst.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A failed start on this path is caught and logged, for example when no activity with
            // that class name exists in the app.
            try {
                context.startActivity(bst);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
