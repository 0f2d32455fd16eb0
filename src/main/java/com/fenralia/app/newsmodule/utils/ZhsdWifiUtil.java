package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alveto.appfactnet.basic.OkHttpFactory;
import com.prirarix.wmc.open.Algorithm;
import com.prirarix.wmc.open.JsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.fenralia.app.newsmodule.R;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 扫码自动上网认证-工具类
 */
public class ZhsdWifiUtil {
    /**
     * Scheme prefix that marks a scanned string as a Wi-Fi login item; isWifiItem tests for it and
     * wifiSomething removes it.
     */
    final static String WIFI = "zhsd_wifi://";

    public static boolean isWifiItem(String url) {
        // Returns false for null or empty input, so callers can pass any scanned string without
        // checking it first.
        return !TextUtils.isEmpty(url) && url.startsWith(WIFI);
    }

    public static void wifiSomething(Context context, String url) {
        String substring = url.replace(WIFI, "");
        visitTargetWebsite(context, substring);
    }

    static void visitTargetWebsite(Context context, String url) {
        RequestParams requestParams = new RequestParams(url);
        x.http().request(HttpMethod.GET, requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                String newResult=result;
                try {
                    String stripped = result.replace("<script>", "");
                    stripped = stripped.replace("</script>", "");
                    String[] parts = stripped.split("location.href='");
                    // parts[1] is the text after the first location.href=' marker; with no marker
                    // the index throws, and the catch keeps the whole response as newResult.
                    newResult=parts[1].trim();
                } catch (Exception e) {
                    // 未找到跳转地址时沿用原始响应
                }
                if (newResult.endsWith("'")) {
                    String[] split = newResult.split("'");
                    newResult = split[0];
                }
                String finalNewResult = newResult;
                // The gateway fields come from the query string of the redirect URL and become the
                // request payload.
                final HashMap<String, String> map = buildingContentMap(finalNewResult);
                ZhsdWifiUtil.sendGetRequest(context, map);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Renames gw_sn, gw_port and gw_address to deviceNo, gwPort and gwAddress, copies ip and mac,
     * and adds a fixed method value. Keys missing from the query are stored as null. A URL without
     * a query yields an empty map.
     */
    static HashMap<String, String> buildingContentMap(String url) {
        UrlEntity urlEntity = ZhsdWifiUtil.parse(url);

        HashMap<String, String> newMap = new HashMap<>();
        if (urlEntity.params != null && urlEntity.params.size() > 0) {
            newMap.put("deviceNo", urlEntity.params.get("gw_sn"));
            newMap.put("ip", urlEntity.params.get("ip"));
            newMap.put("method", "wifiDogAuth.userOnlineDirect");
            newMap.put("gwPort", urlEntity.params.get("gw_port"));
            newMap.put("mac", urlEntity.params.get("mac"));
            newMap.put("gwAddress", urlEntity.params.get("gw_address"));
        }
        return newMap;
    }


    /**
     * Serialises the map to JSON, encrypts it with Algorithm.TrippleEncrypt, and signs the plain
     * JSON plus a salt suffix with md5Encrypt. Both values go in the GET query with a fixed
     * version and appId. The address is the string resource zhsd_wifi_service_url, so the context
     * must resolve this module's resources.
     */
    public static void sendGetRequest(Context context, Map<String, String> map) {
        String jsonString = JsonUtil.toJsonString(map);
        String content = Algorithm.TrippleEncrypt(jsonString, "YOUR_TRIPLE_DES_KEY");
        String sign = Algorithm.md5Encrypt(jsonString + "&YOUR_SIGN_SALT");
        RequestParams params = new RequestParams(context.getString(R.string.zhsd_wifi_service_url));
        params.addParameter("version", "1.04");
        params.addParameter("appId", "YOUR_APP_ID");
        params.addParameter("content", content);
        params.addParameter("sign", sign);
        x.http().request(HttpMethod.GET, params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    if (jsonObject1.has("content")) {
                        JSONObject jsonObject2 = jsonObject1.optJSONObject("content");
                        // optInt returns 0 when code is absent, so such a response takes the desc
                        // branch.
                        int code = jsonObject2.optInt("code");
                        // 100 means the gateway accepted the login; any other code shows the
                        // server's desc text instead.
                        if (code == 100) {
                            String redirectUrl = jsonObject2.optString("redirectUrl");
                            sendGetRedirectUrl(context, redirectUrl);
                        } else {
                            Toast.makeText(context, jsonObject2.optString("desc"), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    // An unparseable response is only logged; the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public static void sendGetRedirectUrl(Context context, String url) {
        String redirectUrl = url.split("&url=")[0];
        Request request = new Request.Builder()
                .url(redirectUrl)
                .get()
                .build();
        // enqueue runs the request on an OkHttp background thread; the content/code check below
        // mirrors sendGetRequest.
        Call call = OkHttpFactory.getClientNoSign().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() reads the whole body once and closes it, so the body cannot be read
                    // again.
                    String responseData = response.body().string();
                    JSONObject jsonObject1 = new JSONObject(responseData);
                    if (jsonObject1.has("content")) {
                        JSONObject jsonObject2 = jsonObject1.optJSONObject("content");
                        int code = jsonObject2.optInt("code");
                        // OkHttp 回调在后台线程，Toast 需切回主线程显示
                        if (code == 100) {
                            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "认证成功", Toast.LENGTH_LONG).show());
                        } else {
                            String desc = jsonObject2.optString("desc");
                            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, desc, Toast.LENGTH_LONG).show());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //region <解析URL>
    static final String VerificationCode = "auth/wifidogAuth/login";

    /**
     * 解析url
     *
     * @param url 接口地址
     */
    public static UrlEntity parse(String url) {
        //简单判空
        UrlEntity entity = new UrlEntity();
        // A null or blank URL returns an entity whose baseUrl and params are both null;
        // buildingContentMap treats null params as an empty result.
        if (url == null) return entity;

        url = url.trim();
        if (url.equals("")) return entity;

        // The regex escapes '?' so it splits on the literal character; only arr1[1] is used, so
        // any text after a second '?' is dropped.
        String[] arr1 = url.split("\\?");

        //取得链接地址
        entity.baseUrl = arr1[0];
        // Without a query string, params stays null rather than empty.
        if (arr1.length == 1) return entity;

        String[] arr2 = arr1[1].split("&");
        entity.params = new HashMap<>();
        for (String s : arr2) {
            String[] arr3 = s.split("=");

            entity.params.put(arr3[0], arr3[1]);
        }
        return entity;
    }

    /**
     * Result of parse: baseUrl is the text before '?', and params holds the raw query pairs, or
     * null when there is no query.
     */
    public static class UrlEntity {

        public String baseUrl;
        public Map<String, String> params;
    }
    //endregion
}
