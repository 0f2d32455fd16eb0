/*
 * Adds the SDK's common parameters to a request and signs it with three headers before passing it
 * on. For a FormBody the form is rebuilt with the extra fields, and the signature covers the
 * decoded form fields. For any other request, including non-form bodies, getUrlParams parses the
 * query, addParam extends it and the result is written back into the URL. In both cases the
 * signature is an MD5 of the sorted parameter string, the second timestamp, a random guid and
 * AppfacNetSDK.Sign; containEmptyKeyValue and the static devMod change which fields appear.
 */
package com.alveto.appfactnet.interceptor;

import android.text.TextUtils;

import com.alveto.appfactnet.basic.AppfacNetSDK;
import com.alveto.appfactnet.utils.Md5Encryption;
import com.alveto.appfactnet.utils.StringSort;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class SignInterceptor implements Interceptor {
    private static final String TAG = "SignInterceptor";

    /**
     * Per instance: when true, keys with no value or an empty value are kept both when parsing the
     * URL and when rebuilding the query.
     */
    public boolean containEmptyKeyValue = false;
    /**
     * Static, so it applies to every SignInterceptor; when true, addParam adds a fresh millisecond
     * value and a no-cache flag.
     */
    public static boolean devMod = false;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder build = chain.request().newBuilder();
        FormBody body = null;
        RequestBody originalBody = chain.request().body();

        FormBody.Builder body_builder = null;
        if (originalBody != null) {
            Buffer buffer = new Buffer();
            originalBody.writeTo(buffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = originalBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }

            Map<String, String> mMap = new LinkedHashMap<>();

            // 表单提交
            if (originalBody instanceof FormBody) {
                FormBody formBody = (FormBody) originalBody;
                body_builder = new FormBody.Builder();
                for (int i = 0; i < formBody.size(); i++) {
                    // Names and values are copied in encoded form so the rebuilt form sends the
                    // original bytes, while the map gets the decoded forms that are signed.
                    body_builder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                    mMap.put(formBody.name(i), formBody.value(i));
                }
                // addParam appends missing SDK fields to both the map and the new form, so what is
                // signed and what is sent stay in step.
                mMap = addParam(mMap, body_builder);
                String requestArgs = StringSort.getMapSortKeyValue(StringSort.sortMap(mMap));
                long requestTime = System.currentTimeMillis();
                // The header carries seconds, e.g. 12345678 ms gives 12345, while the guid hashes
                // the millisecond time plus a random UUID, so two requests in the same second
                // still differ.
                long timestamp = requestTime / 1000L;
                String s = "" + requestTime + UUID.randomUUID();
                String guid = Md5Encryption.md5(s);
                // The receiver must rebuild this exact string: sorted key=value text, the literal
                // sign_timestamp=, the seconds, the guid and AppfacNetSDK.Sign, in that order.
                String sign = Md5Encryption.md5(requestArgs + "sign_timestamp=" + timestamp + guid + AppfacNetSDK.Sign);
                build.addHeader("sign-timestamp", "" + timestamp);
                build.addHeader("sign-guid", guid);
                build.addHeader("sign-re", sign);
                if (AppfacNetSDK.TenantId != null) {
                    build.addHeader(AppfacNetSDK.TENANTID, AppfacNetSDK.TenantId);
                    build.addHeader(AppfacNetSDK.APP_ID, AppfacNetSDK.APP_ID_VALUE);
                }
                body = body_builder.build();
            }
        }

        String url = chain.request().url().toString();

        // Reached for requests without a body and for bodies that are not a FormBody; those keep
        // their original body and only the URL is rebuilt and signed.
        if (body == null) {    // get方法请求
            Map<String, String> mMap = getUrlParams(chain.request().url().toString());
            mMap = addParam(mMap,null);
            String requestArgs = StringSort.getMapSortKeyValue(StringSort.sortMap(mMap));

            long requestTime = System.currentTimeMillis();
            long timestamp = requestTime / 1000L;
            String s = "" + requestTime + UUID.randomUUID();
            String guid = Md5Encryption.md5(s);
            String sign = Md5Encryption.md5(requestArgs + "sign_timestamp=" + timestamp + guid + AppfacNetSDK.Sign);

            build.addHeader("sign-timestamp", "" + timestamp);
            build.addHeader("sign-guid", guid);
            build.addHeader("sign-re", sign);
            if (AppfacNetSDK.TenantId != null) {
                build.addHeader(AppfacNetSDK.TENANTID, AppfacNetSDK.TenantId);
                build.addHeader(AppfacNetSDK.APP_ID, AppfacNetSDK.APP_ID_VALUE);
            }
            // Only the map is re-encoded, so keys that the URL had with empty values are dropped
            // unless containEmptyKeyValue is set.
            String httpParam = parseMap2HTTPParam(mMap);
            URL url1 = new URL(url);
            String query = url1.getQuery();

            String query1 = TextUtils.isEmpty(query) ? "" : query;

            // The query text and every ? are stripped, then the re-encoded parameters are
            // appended, so a URL ending in /p?a=1 becomes /p?a=1 followed by the added SDK fields;
            // with no query, replacing the empty string leaves the URL unchanged.
            String первый = url.replace(query1, "").replace("?", "");
            url = первый + "?" + httpParam;
        }
        build.method(chain.request().method(), body==null?chain.request().body():body);
        build.url(url);
        Request request = build.build();
        return chain.proceed(request);
    }

    //把参数转换成 &拼接的形式
    public String parseMap2HTTPParam(Map<String, String> map) {
        // Joins entries in map order as encoded key=value pairs separated by &, e.g. {a=1, b=x y}
        // gives a=1&b=x+y; empty values are skipped unless containEmptyKeyValue is set.
        String str = "";
        if (map == null || map.isEmpty())
            return str;
        Set<Map.Entry<String, String>> entries = map.entrySet();
        for (Iterator<Map.Entry<String, String>> iterator = entries.iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> entry = iterator.next();
            if (!TextUtils.isEmpty(entry.getValue()) || containEmptyKeyValue) {
                str += urlEncode(entry.getKey()) + "=" + urlEncode(entry.getValue());
                if (iterator.hasNext()) {
                    str += "&";
                }
            }
        }
        return str;
    }

    /**
     * Fills in each SDK field only when the caller has not supplied it, so request values win. The
     * same map instance is changed and returned, and when body_builder is given, each added field
     * is also appended to the form.
     */
    public Map<String,String> addParam(Map<String,String> mMap,FormBody.Builder body_builder) {
        if (!mMap.containsKey(AppfacNetSDK.API_VERSION)) {
            mMap.put(AppfacNetSDK.API_VERSION, AppfacNetSDK.HTTPInterfaceVersion);
            if (body_builder != null)
                body_builder.add(AppfacNetSDK.API_VERSION, AppfacNetSDK.HTTPInterfaceVersion);
        }
        if (!mMap.containsKey(AppfacNetSDK.TENANTID)) {
            // TenantId goes into the signed map even when null, but is appended to the form only
            // when set.
            mMap.put(AppfacNetSDK.TENANTID, AppfacNetSDK.TenantId);
            if (body_builder != null && AppfacNetSDK.TenantId != null)
                body_builder.add(AppfacNetSDK.TENANTID, AppfacNetSDK.TenantId);
        }
        if (!mMap.containsKey(AppfacNetSDK.CLIENT)) {
            mMap.put(AppfacNetSDK.CLIENT, AppfacNetSDK.ClientFlag);
            if (body_builder != null)
                body_builder.add(AppfacNetSDK.CLIENT, AppfacNetSDK.ClientFlag);
        }
        if (!mMap.containsKey(AppfacNetSDK.CMS_APP_ID)) {
            mMap.put(AppfacNetSDK.CMS_APP_ID, AppfacNetSDK.Cms_App_Id);
            if (body_builder != null)
                body_builder.add(AppfacNetSDK.CMS_APP_ID, AppfacNetSDK.Cms_App_Id);
        }
        if (!mMap.containsKey(AppfacNetSDK.APP_ID)) {
            mMap.put(AppfacNetSDK.APP_ID, AppfacNetSDK.APP_ID_VALUE);
            if (body_builder != null)
                body_builder.add(AppfacNetSDK.APP_ID, AppfacNetSDK.APP_ID_VALUE);
        }
        if (!mMap.containsKey(AppfacNetSDK.APP_VERSION)) {
            mMap.put(AppfacNetSDK.APP_VERSION, AppfacNetSDK.APP_VERSION_CODE);
            if (body_builder != null)
                body_builder.add(AppfacNetSDK.APP_VERSION, AppfacNetSDK.APP_VERSION_CODE);
        }
        // Added only when IsBirdLanguage is on, and through addEncoded, so API_LANGUAGE is sent as
        // given without further encoding.
        if (AppfacNetSDK.IsBirdLanguage && !mMap.containsKey(AppfacNetSDK.LANGUAGE)) {
            mMap.put(AppfacNetSDK.LANGUAGE, AppfacNetSDK.API_LANGUAGE);
            if (body_builder != null)
                body_builder.addEncoded(AppfacNetSDK.LANGUAGE, AppfacNetSDK.API_LANGUAGE);
        }
        if (devMod) {
            if (!mMap.containsKey(AppfacNetSDK.MCLOUD_APPFACAPI_RANDOM)) {
                String value = System.currentTimeMillis() + "";
                mMap.put(AppfacNetSDK.MCLOUD_APPFACAPI_RANDOM, value);
                if (body_builder != null)
                    body_builder.addEncoded(AppfacNetSDK.MCLOUD_APPFACAPI_RANDOM, value);
            }
            if (!mMap.containsKey(AppfacNetSDK.NO_CACHE)) {
                mMap.put(AppfacNetSDK.NO_CACHE, "yes");
                if (body_builder != null)
                    body_builder.addEncoded(AppfacNetSDK.NO_CACHE, "yes");
            }
        }
        // OtherMfsignArgs is merged last, so none of its keys replace a field set above or by the
        // caller.
        Iterator<Map.Entry<String, String>> iter = AppfacNetSDK.OtherMfsignArgs.entrySet().iterator();
        while (iter != null && iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            if (!mMap.containsKey(entry.getKey())) {
                mMap.put(entry.getKey(), entry.getValue());
                if (body_builder != null)
                    body_builder.add(entry.getKey(), entry.getValue());
            }
        }
        return mMap;
    }

    /**
     * Returns the input unchanged if decoding fails, for example on a stray % sign.
     */
    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return s;
        }
    }

    private static String urlEncode(String s) {
        if (s == null)
            return null;
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return s;
        }
    }

    /**
     * Signs with the sorted parameters and AppfacNetSDK.Sign alone, without the timestamp and guid
     * that intercept includes.
     */
    public String getSign(Map<String,String> param){

        long requestTime = System.currentTimeMillis();
        String requestArgs = StringSort.getMapSortKeyValue(StringSort.sortMap(param));
        return Md5Encryption.md5(requestArgs + AppfacNetSDK.Sign);
    }

    /**
     * Parses the text after the first ? into a LinkedHashMap so the original order is kept; k=v&e=
     * yields {k=v}, plus e mapped to an empty string when containEmptyKeyValue is set.
     */
    public HashMap<String, String> getUrlParams(String url){
        HashMap<String, String> mapRequest = new LinkedHashMap<String, String>();
        if (url == null || url.equals("") || !url.contains("?")) {
            return  mapRequest;
        }
        String params = url.substring(url.indexOf("?") + 1, url.length());
        if(params.contains("&")){
            String[] arrSplit=params.split("&");
            for(int i=0;(arrSplit!=null&&i<arrSplit.length);i++){
                String strSplit=arrSplit[i];
                if(TextUtils.isEmpty(strSplit)){
                    continue;
                }
                int index = strSplit.indexOf("=");
                if(index==-1) {
                    if (containEmptyKeyValue)
                        mapRequest.put(urlDecode(strSplit), "");
                    continue;
                }
                String key = urlDecode(strSplit.substring(0,index));
                String value = urlDecode(strSplit.substring(index + 1));
                if(!TextUtils.isEmpty(value) || containEmptyKeyValue) {
                    mapRequest.put(key, value);
                }
            }
        }else {
            // A query with no & is a single pair and is handled here; an empty query returns the
            // empty map.
            int index = params.indexOf("=");
            if(TextUtils.isEmpty(params)){
                return  mapRequest;
            }
            if(index!=-1){
                String key = urlDecode(params.substring(0,index));
                String value = urlDecode(params.substring(index + 1));
                if(TextUtils.isEmpty(value)){
                    if (containEmptyKeyValue) {
                        mapRequest.put(key, value);
                    }
                }else {
                    mapRequest.put(key, value);
                }
            }else if (containEmptyKeyValue) {
                mapRequest.put(urlDecode(params), "");
            }

        }
        return mapRequest;
    }
}
