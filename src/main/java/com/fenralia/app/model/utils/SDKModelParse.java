/*
 * Static parser. The sdkFlag argument is accepted but not read, so every flag is parsed the same
 * way.
 */
package com.fenralia.app.model.utils;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 解析新闻携带的第三方 SDK 参数（sdkInfo.sdkPara）
 */
public class SDKModelParse {

    /**
     * sdkPara 为 JSON 时返回其对象；为单个地址时包装成 {"url": sdkPara}；为空时返回 null
     */
    public static JSONObject parseSDKModel(String sdkFlag, String sdkPara) {
        if (TextUtils.isEmpty(sdkPara)) return null;
        try {
            // A JSON array or any text that is not an object throws here and falls through to the
            // wrapper, so "abc" becomes {"url":"abc"}.
            return new JSONObject(sdkPara);
        } catch (Exception e) {
            JSONObject model = new JSONObject();
            try {
                model.put("url", sdkPara);
            } catch (Exception ignored) {
            }
            return model;
        }
    }
}
