/*
 * Builds signed web URLs and the parameter maps that go with them. getAddParameterContract splits
 * the URL at its first "?", decodes the query into an insertion-ordered map, merges in extra
 * parameters and hands the result to makeMmfSignURL. That method sets the tenant, source,
 * secret-key and timestamp fields, then hashes the sorted parameter string plus a configured
 * secret. It appends the URL-encoded query and the mfSign value to the base URL. The other helpers
 * build user-info and encryption maps, or fill empty URL values from a second map in place.
 */
package com.fenralia.app.model.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alveto.appfactnet.utils.StringSort;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class WebUrlContractParam {
    public static final String ARGS7 = "mfSign";

    public static final String ARGS8 = "userName";
    public static final String ARGS9 = "nickname";
    public static final String ARGS10 = "avatar";
    public static final String ARGS11 = "mobile";
    // 签名参数
    public static final String ARGS12 = "SourceToken";
    public static final String ARGS13 = "TenantID";
    public static final String ARGS14 = "SourceID";
    public static final String ARGS15 = "SecretKey";
    public static final String ARGS16 = "Timestamp";
    public static final String ARGS17 = "OpenID";

    //新闻报料参数
    public static final String ARGS18 = "token";
    public static final String ARGS19 = "uid";
    public static final String ARGS20 = "userid";

    public static final String ARGS21 = "grant_type";

    // target 传 _self 表示当前窗口打开
    public static final String ARGS22 = "appfac_target";
    public static final String ARGS23 = "_self"; // 当前窗口
    public static final String ARGS24 = "_blank"; // 新窗口

    /**
     * Returns the url unchanged; context is not read.
     */
    public static String getContract(String url, Context context) {
    return url;
}

    /**
     * Returns the url unchanged; user and context are not read.
     */
    public static String getContractUserInfoUrl(UserInfo user, String url, Context context) {
        return url;
    }


    /**
     * 将附加参数合并到url参数中，并生成带签名的url
     *
     * @param url
     * @param addParams
     * @return
     */
    public static String getAddParameterContract(Context context, String url, Map<String, String> addParams) {
        String orginUrl = url;
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            orginUrl = url.substring(0, url.indexOf("?"));
        } else if (TextUtils.isEmpty(url)) {
            orginUrl = "";
        }
        // Values are URL-decoded here. makeMmfSignURL encodes them again when the
        // query is built.
        HashMap<String, String> params = WebViewUtils.getUrlParms(url, WebViewUtils.DECCODE);

        // Extra entries overwrite query entries with the same key, so caller-supplied values win.
        if (addParams != null) {
            for (Map.Entry<String, String> entry : addParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }

        return makeMmfSignURL(context, orginUrl, params);

    }

    // 构造 url
    static String makeMmfSignURL(Context context, String orginUrl, HashMap<String, String> params) {
        String mfSignURL = "";

        // Any mfSign already present is dropped so an old signature is neither signed again nor
        // sent twice.
        if (params.containsKey(ARGS7)) {
            params.remove(ARGS7);
        }
        // A TenantID taken from the query or from addParams is kept; otherwise the resource tenant
        // id is used.
        String tenantId;
        if (params == null || params.isEmpty() || !params.containsKey(ARGS13)) {
            tenantId = context.getResources().getString(R.string.tenantid);
        } else {
            tenantId = params.get(ARGS13);
        }
        params.put(ARGS13, tenantId);
        params.put(ARGS14, context.getString(R.string.sourceid));
        // SecretKey is the tenant id concatenated with the source id, e.g. tenant "T1" and source
        // "S9" give "T1S9".
        params.put(ARGS15, tenantId + context.getString(R.string.sourceid));
        // Timestamp is in whole seconds, so both the sign and the URL change from one second to
        // the next.
        params.put(ARGS16, String.valueOf(System.currentTimeMillis() / 1000));
        // The string StringSort builds from the map is joined with "&" and the configured secret,
        // then MD5-hashed and upper-cased.
        String dataString = StringSort.getMapSortKeyAndValue(params) + "&" + AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.morefun_secret;
        String sign = StringSort.MD5Convert(dataString).toUpperCase();
        // The query follows the map's iteration order, not the sorted order used for signing.
        // Values are signed decoded and sent URL-encoded.
        Map<String, String> encodedParams = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            encodedParams.put(entry.getKey(), encodeValue(entry.getValue()));
        }
        String param = parseMap2HTTPParam(encodedParams);
        mfSignURL = orginUrl + "?" + param;
        if (mfSignURL.contains("?")) {
            // mfSign is appended last, unencoded, and is not part of the data it signs.
            mfSignURL += "&" + ARGS7 + "=" + sign;
        } else {
            mfSignURL += "?" + ARGS7 + "=" + sign;
        }
        return mfSignURL;
    }

    /**
     * Joins entries as key=value with "&" in the map's iteration order, skipping entries whose key
     * is empty. Values are inserted exactly as given, with no encoding here. A null or empty map
     * gives "".
     */
    public static String parseMap2HTTPParam(Map<String, String> params) {
        String encodeParams = "";
        if (params != null && !params.isEmpty()) {
            Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                if (!TextUtils.isEmpty(entry.getKey())) {
                    encodeParams += entry.getKey() + "=" + entry.getValue();
                    if (iter.hasNext()) {
                        encodeParams += "&";
                    }
                }
            }
        }
        return encodeParams;
    }

    /**
     * A null value stays null. Other values are UTF-8 form-encoded, so a space becomes "+"; if the
     * encoding fails, the raw value is returned.
     */
    private static String encodeValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    // 用户信息参数
    static Map<String, String> getBaoLiaoUserInfoParam(UserInfo userInfo) {
        // Insertion order is uid, token, nickname, userName, avatar; both nickname and userName
        // carry getNickname().
        Map<String, String> params = new LinkedHashMap<>();
        params.put(ARGS19, userInfo.getUserid());
        params.put(ARGS18, userInfo.getToken());
        params.put(ARGS9, userInfo.getNickname());
        params.put(ARGS8, userInfo.getNickname());
        params.put(ARGS10, userInfo.getAvatar());
        return params;
    }

    static Map<String, String> getSBEncryptParam(Context context, UserInfo userInfo) {
        // Delegates with the tenant id from resources.
        return getSBEncryptParam(context, userInfo, context.getString(R.string.tenantid));
    }

    static Map<String, String> getSBEncryptParam(Context context, UserInfo userInfo, String tenantId) {
        // Same tenant, source, secret-key and timestamp fields as makeMmfSignURL, plus OpenID from
        // the user id; no signature is computed here.
        Map<String, String> params = new LinkedHashMap<>();
        params.put(ARGS13, tenantId);
        params.put(ARGS14, context.getString(R.string.sourceid));
        params.put(ARGS15, tenantId + context.getString(R.string.sourceid));
        params.put(ARGS16, String.valueOf(System.currentTimeMillis() / 1000));
        params.put(ARGS17, userInfo.getUserid());
        return params;
    }

    // 用第二个Map中同名(忽略大小写)的值填充第一个Map中的空值
    static void checkOrginUrlParam(Map<String, String> urlParams, Map<String, String> receiveParams) {
        // Nothing happens unless both maps are non-null and non-empty. Writes go into urlParams
        // through entry.setValue. If several keys match, the last one iterated wins; e.g.
        // {"UserId":""} with {"userid":"42"} becomes {"UserId":"42"}.
        if (urlParams != null && receiveParams != null && !urlParams.isEmpty() && !receiveParams.isEmpty()) {
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                String orginKey = entry.getKey();
                if (TextUtils.isEmpty(entry.getValue())) {
                    for (Map.Entry<String, String> entryNewParam : receiveParams.entrySet()) {
                        String newKey = entryNewParam.getKey();
                        String newValue = entryNewParam.getValue();
                        if (orginKey.toLowerCase(Locale.getDefault()).equals(newKey.toLowerCase(Locale.getDefault()))) {
                            entry.setValue(newValue);
                        }
                    }
                }
            }
        }
    }
}
