/*
 * Extends the xUtils3 RequestParams so that the parameter lists it hands out carry default client
 * values, an MD5 sign and matching signature headers. getBodyParams and getQueryStringParams both
 * run fckx on their list before returning it. The query list first receives all the body params,
 * so its sign covers both sets. buildParams then applies the headers that SignHeaderKt derives
 * from the same map to the params object.
 */
package com.fenralia.app.reslib.util;

import android.text.TextUtils;

import com.alveto.appfactnet.utils.StringSort;
import com.fenralia.app.user.net.SSLSocketClient;
import com.alveto.appfactnet.utils.Md5Encryption;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.app.ParamsBuilder;

public class Xutils3RequestParamsX extends RequestParams {

    public Xutils3RequestParamsX() {
        super();
        // Only this constructor installs the socket factory from SSLSocketClient.
        this.setSslSocketFactory(SSLSocketClient.getSSLSocketFactory());
    }

    /**
     * The only constructor that sets the cache age to 0 and both timeouts; the others keep the
     * library defaults.
     */
    public Xutils3RequestParamsX(String uri, ParamsBuilder paramsBuilder, String[] signs, String[] cacheKeys) {
        super(uri, paramsBuilder, signs, cacheKeys);
        
        //需要初始化 禁用缓存，定义连接超时和读取超时
        this.setCacheMaxAge(0);
        this.setConnectTimeout(10000); // 10秒
        this.setReadTimeout(10000);// 10秒
    }

    public Xutils3RequestParamsX(String uri) {
        super(uri);
    }

    @Override
    public List<KeyValue> getBodyParams() {
        List<KeyValue> list = super.getBodyParams();
        fckx(list);
        return list;
    }

    @Override
    public List<KeyValue> getQueryStringParams() {
        //获取内部维护的 get的参数
        List<KeyValue> list = super.getQueryStringParams();
        // Body params are merged in, so the sign computed in fckx covers query and body values
        // together.
        list.addAll(super.getBodyParams());

        fckx(list);
        return list;
    }


    /**
     * Gathers the non-empty values in insertion order, appends each missing default to both the
     * map and the list (no language entry here), then always appends a sign computed from the map
     * and DataInvokeUtil.Sign, and sets the headers on this object. Example: a list holding only
     * id=5 ends with tenantid, api_version, app_version, cms_app_id, app_id, client and sign,
     * eight pairs in all.
     */
    public void fckx(List<KeyValue> list) {

        Map<String,String> map = new LinkedHashMap<>();
        for (Iterator<KeyValue> it = list.iterator();it != null && it.hasNext();) {
            KeyValue pair = it.next();
            if (!TextUtils.isEmpty(pair.getValueStrOrNull())) {
                map.put(pair.key, pair.getValueStrOrNull());
            }
        }

            if (!map.containsKey("tenantid")) {
                map.put("tenantid", DataInvokeUtil.TenantId);
                list.add(new KeyValue("tenantid", DataInvokeUtil.TenantId));
            }

            if (!map.containsKey("api_version")) {
                map.put("api_version", DataInvokeUtil.HTTPInterfaceVersion);
                list.add(new KeyValue("api_version",  DataInvokeUtil.HTTPInterfaceVersion));
            }

            if (!map.containsKey("app_version")) {
                map.put("app_version", DataInvokeUtil.APP_VERSION_CODE);
                list.add(new KeyValue("app_version",  DataInvokeUtil.APP_VERSION_CODE));
            }

        if (!map.containsKey("cms_app_id")) {
            map.put("cms_app_id", DataInvokeUtil.Cms_App_Id);
            list.add(new KeyValue("cms_app_id", DataInvokeUtil.Cms_App_Id));
        }

            if (!map.containsKey("app_id")) {
                map.put("app_id", DataInvokeUtil.VALUE_App_Id);
                list.add(new KeyValue("app_id", DataInvokeUtil.VALUE_App_Id));
            }

            if (!map.containsKey("client")) {
                map.put("client", "android");
                list.add(new KeyValue("client", "android"));
            }


            String sign = Md5Encryption.md5(StringSort.getMapSortKeyValue(StringSort.sortMap(map)) + DataInvokeUtil.Sign);
            list.add(new KeyValue("sign", sign));

            buildParams(map,this);

    }

    /**
     * Public and static, so the SignHeaderKt headers for any map can be set on any xUtils3
     * RequestParams; each one is applied with setHeader.
     */
    public static void buildParams(Map<String, String> map, RequestParams reques){
        LinkedHashMap<String, String> headers = SignHeaderKt.INSTANCE.signHeader(map);
        for (String key : headers.keySet()) {
            reques.setHeader(key, headers.get(key));
        }
    }
}
