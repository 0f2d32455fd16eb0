/*
 * Wraps the xUtils HttpUtils so that each request URL first passes through Utility.replaceUrl and
 * is logged under the tag xutils. Requests whose params are not an XUtilsRequestParams get default
 * client parameters, an MD5 sign and signature headers from addSignParam before the superclass
 * sends them. XUtilsRequestParams objects are passed through as they are, because they add these
 * values themselves when their query list is read. GET requests without params are rerouted to the
 * params overloads with null, so they are signed too; other methods without params are sent
 * unchanged.
 */
package com.fenralia.app.reslib.util;

import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.alveto.appfactnet.utils.StringSort;
import com.fenralia.app.assembly.util.Utility;
import com.alveto.appfactnet.utils.Md5Encryption;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class XUtilsHTTPClient extends HttpUtils {

    /**
     * 自定义一个TAG,用来标示log
     */
    static final String TAG = "xutils";

    public XUtilsHTTPClient() {
        super();
        // Only this constructor turns caching off, with the cache size and both expiries at 0; the
        // other constructors keep the library defaults.
        this.configHttpCacheSize(0);
        this.configDefaultHttpCacheExpiry(0);
        this.configCurrentHttpCacheExpiry(0);
    }

    public XUtilsHTTPClient(int connectTimeout) {
        super(connectTimeout);
    }

    public XUtilsHTTPClient(String userAgent) {
        super(userAgent);
    }

    public XUtilsHTTPClient(int connectTimeout, String userAgent) {
        super(connectTimeout, userAgent);
    }

    @Override
    public ResponseStream sendSync(HttpMethod method, String url, RequestParams params) throws HttpException {
        String url1 = Utility.replaceUrl(url);
        boolean isSign2Param = false;

        if (params != null) {
            if (params instanceof XUtilsRequestParams) {
                isSign2Param = true;
            }
        }

        // A null params is replaced by an empty one, so the defaults and the sign have somewhere
        // to go.
        if (!isSign2Param) { //非XUtilsRequestParams类型的请求，添加签名参数
            if (params == null)
                params = new RequestParams();
            addSignParam(params);
        }


        Log.w(TAG, url1 + " param:" + params.getQueryStringParams());

        return super.sendSync(method, url1, params);
    }

    /**
     * Collects the non-empty query values into a map, adds each missing default to both the map
     * and params, then signs. An empty value counts as missing: with tenantid="" that pair stays
     * and a second tenantid with DataInvokeUtil.TenantId is added. The language default is added
     * only while IsBirdLanguage is true.
     */
    public final void addSignParam(RequestParams params) {
        Map<String, String> map = new HashMap<>();
        List<NameValuePair> list = params.getQueryStringParams();
        for (NameValuePair pair : list) {
            if (!TextUtils.isEmpty(pair.getValue())) {
                map.put(pair.getName(), pair.getValue());
            }
        }
        if (!map.containsKey("tenantid")) {
            map.put("tenantid", DataInvokeUtil.TenantId);
            params.addQueryStringParameter("tenantid", DataInvokeUtil.TenantId);
        }
        if (!map.containsKey("cms_app_id")) {
            map.put("cms_app_id", DataInvokeUtil.Cms_App_Id);
            params.addQueryStringParameter("cms_app_id", DataInvokeUtil.Cms_App_Id);
        }
        if (!map.containsKey("app_id")) {
            map.put("app_id", DataInvokeUtil.VALUE_App_Id);
            params.addQueryStringParameter("app_id", DataInvokeUtil.VALUE_App_Id);
        }
        if (!map.containsKey("client")) {
            map.put("client", "android");
            list.add(new BasicNameValuePair("client", "android"));
        }
        if (!map.containsKey("api_version")) {
            map.put("api_version", DataInvokeUtil.HTTPInterfaceVersion);
            params.addQueryStringParameter("api_version", DataInvokeUtil.HTTPInterfaceVersion);
        }
        if (!map.containsKey("app_version")) {
            map.put("app_version", DataInvokeUtil.APP_VERSION_CODE);
            params.addQueryStringParameter("app_version", DataInvokeUtil.APP_VERSION_CODE);
        }
        if (!map.containsKey("language")) {
            if (DataInvokeUtil.IsBirdLanguage) {
                map.put("language", DataInvokeUtil.API_LANGUAGE);
                params.addQueryStringParameter("language", DataInvokeUtil.API_LANGUAGE);
            }
        }

        // A caller-supplied sign is kept and nothing more is added. Otherwise the sign is the
        // Md5Encryption.md5 of the string StringSort builds from the map, followed by
        // DataInvokeUtil.Sign. The same map goes to SignHeaderKt, and its headers are appended
        // with addHeader.
        if (map.containsKey("sign")) {
            map.clear();
        } else {
            String sign = Md5Encryption.md5(StringSort.getMapSortKeyValue(StringSort.sortMap(map)) + DataInvokeUtil.Sign);
            params.addQueryStringParameter("sign", sign);
            LinkedHashMap<String, String> headers = SignHeaderKt.INSTANCE.signHeader(map);
            for (String key : headers.keySet()) {
                params.addHeader(key, headers.get(key));
            }
        }
    }


    @Override
    public ResponseStream sendSync(HttpMethod method, String url) throws HttpException {
        url = Utility.replaceUrl(url);
        // Only GET is redirected to the params overload so that it gets signed; other methods go
        // out without parameters or a sign.
        if (method == HttpMethod.GET) {
            return sendSync(method, url, null);
        }

        Log.w(TAG, url);

        return super.sendSync(method, url);
    }


    @Override
    public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        String url1 = Utility.replaceUrl(url);

        boolean isSign2Param = false;

        if (params != null) {
            if (params instanceof XUtilsRequestParams) {
                isSign2Param = true;
            }
        }

        if (!isSign2Param) { //非XUtilsRequestParams类型的请求，添加签名参数
            if (params == null)
                params = new RequestParams();
            addSignParam(params);
        }

        Log.w(TAG, url1 + " param:" + params.getQueryStringParams());

        return super.send(method, url1, params, callBack);
    }

    @Override
    public <T> HttpHandler<T> send(HttpMethod method, String URL, RequestCallBack<T> callBack) {
        String url = Utility.replaceUrl(URL);

        Log.w(TAG, url);

        // As in the synchronous overload, GET takes the signing path with null params.
        if (method == HttpMethod.GET) {
            return send(method, url, null, callBack);
        }

        return super.send(method, url, callBack);
    }

}
