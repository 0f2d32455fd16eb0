/*
 * Calls the paid-content (cps) service. Each public method builds a JSON body and hands it to
 * post. post joins cpsHost, the path and a signed query of access key, timestamp and nonce, then
 * sends the request through the shared OkHttp client. initPublicParams has to run first. Until
 * then the key, secret and host are null, and with no host the URL is rejected and onFailed
 * reports it. Callbacks run on the main thread and receive the raw response body string.
 */
package veldano.utils.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import veldano.utils.GlobalOkHttp;

/**
 * 付费内容（cps）接口：商品访问权限、下单、金币充值与支付。
 * 每个请求带公共参数并用 accessKeySecret 签名（kongSign），JSON 请求体，结果回到主线程。
 */
public class PayDataInvokeUtils {
    public static final String TAG = "PayDataInvokeUtils";
    /**
     * The key, secret and host are static and shared by every call; initPublicParams sets them.
     */
    public static String accessKeyId;
    public static String accessKeySecret;
    /** cps 接口地址，来自后台其他配置 */
    public static String cpsHost;

    private static final MediaType JSON_TYPE = MediaType.parse("application/json;charset=UTF-8");
    /**
     * OkHttp runs enqueue callbacks on its own worker threads. This handler moves results to the
     * UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void initPublicParams(String accessSecret, String accessKey, String host) {
        accessKeySecret = accessSecret;
        accessKeyId = accessKey;
        cpsHost = host;
    }

    /**
     * 公共参数：access_key_id、timestamp（秒）、nonce
     */
    public static Map<String, String> getPublicParamsMap() {
        Map<String, String> map = new HashMap<>();
        map.put("access_key_id", accessKeyId == null ? "" : accessKeyId);
        // Whole seconds, truncated: 12345 ms gives "12".
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // A new random value for each request: the 32 hex digits of a UUID with its dashes
        // removed.
        map.put("nonce", UUID.randomUUID().toString().replace("-", ""));
        return map;
    }

    /**
     * 参数按 key 排序拼成 k=v&k=v，用 accessKeySecret 做 HMAC-SHA256（Base64）作为 signature，
     * 返回以 "?" 开头、可直接拼在接口路径后面的查询串
     */
    public static String kongSign(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        try {
            // TreeMap sorts by key, so the signed text does not depend on HashMap order:
            // access_key_id, nonce, timestamp.
            for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
                if (query.length() > 0) query.append('&');
                // Values are URL-encoded before signing, so the signed text is exactly the query
                // that is sent. A null value becomes empty.
                query.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec((accessKeySecret == null ? "" : accessKeySecret).getBytes("UTF-8"), "HmacSHA256"));
            // NO_WRAP keeps the Base64 on one line. It is then URL-encoded because Base64 can
            // contain +, / and =.
            String signature = Base64.encodeToString(mac.doFinal(query.toString().getBytes("UTF-8")), Base64.NO_WRAP);
            return "?" + query + "&signature=" + URLEncoder.encode(signature, "UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "kongSign " + e.getMessage());
            return "?" + query;
        }
    }

    /**
     * 用户是否已获得商品的访问权限（已购买）；返回 code 10000 且 data.status 为 true 才算已购买
     */
    public static void userGainAccess(String platform, String goodsId, String tenantId, String userId, OkHttpCallBack callBack) {
        Map<String, Object> body = new HashMap<>();
        body.put("platform", platform);
        body.put("goods_id", goodsId);
        body.put("tenant_id", tenantId);
        body.put("user_id", userId);
        post("goods/user-gain-access", body, callBack);
    }

    /**
     * 创建订单，成功时 data 中有 bill_no、title、total_fee
     */
    public static void createBillNumber(String source, String channel, String platform, String goodsId, String tenantId,
                                        String openId, String userId, String returnUrl, String cpsId, OkHttpCallBack callBack) {
        Map<String, Object> body = new HashMap<>();
        body.put("source", source);
        body.put("channel", channel);
        body.put("platform", platform);
        body.put("goods_id", goodsId);
        body.put("tenant_id", tenantId);
        body.put("openid", openId);
        body.put("user_id", userId);
        body.put("return_url", returnUrl);
        body.put("cps_id", cpsId);
        post("order/create-bill", body, callBack);
    }

    /**
     * 金币充值商品列表（data.goods_list）
     */
    public static void getChargeMoney(String cpsId, OkHttpCallBack callBack) {
        Map<String, Object> body = new HashMap<>();
        body.put("cps_id", cpsId);
        post("goods/charge-list", body, callBack);
    }

    /**
     * 用金币购买内容（type 为消费类型）
     */
    public static void payGoldCoins(String userId, String source, String cpsId, String goodsId, String tenantId, int type, OkHttpCallBack callBack) {
        Map<String, Object> body = new HashMap<>();
        body.put("user_id", userId);
        body.put("source", source);
        body.put("cps_id", cpsId);
        body.put("goods_id", goodsId);
        body.put("tenant_id", tenantId);
        // type is boxed as an Integer, so Gson writes it as a JSON number while the other fields
        // are strings.
        body.put("type", type);
        post("order/pay-gold-coins", body, callBack);
    }

    private static void post(String path, Map<String, Object> body, final OkHttpCallBack callBack) {
        // cpsHost is joined to the path as is, so it needs its trailing slash. A fresh public map
        // per call gives each request its own timestamp and nonce.
        String url = (cpsHost == null ? "" : cpsHost) + path + kongSign(getPublicParamsMap());
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for an address without an http
            // or https scheme, which is what an empty host produces.
            request = new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, new Gson().toJson(body))).build();
        } catch (IllegalArgumentException e) {
            // 未配置 cps 地址
            mainHandler.post(() -> callBack.onFailed(e.getMessage()));
            return;
        }
        // enqueue returns at once. The network work and the callbacks below run on OkHttp's
        // threads.
        GlobalOkHttp.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, path + " onFailure " + e.getMessage());
                mainHandler.post(() -> callBack.onFailed(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread, because string() does I/O and
                // consumes the body. A null body gives "".
                String result = response.body() == null ? "" : response.body().string();
                // isSuccessful means HTTP 200 to 299. A 2xx whose JSON carries an error code still
                // reaches onSuccess, so callers check the code themselves.
                boolean ok = response.isSuccessful();
                mainHandler.post(() -> {
                    if (ok) {
                        callBack.onSuccess(result);
                    } else {
                        callBack.onFailed(result);
                    }
                });
            }
        });
    }
}
