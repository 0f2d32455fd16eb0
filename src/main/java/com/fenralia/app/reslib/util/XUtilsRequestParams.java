/*
 * Extends the xUtils RequestParams so that reading the query parameters also completes and signs
 * them. getQueryStringParams copies the non-empty values into a map and appends a pair for each
 * missing default: tenantid, api_version, app_version, cms_app_id, app_id, client, and language
 * while IsBirdLanguage is true. Then, unless a sign is already present, it appends an MD5 sign
 * pair and adds the SignHeaderKt headers to this object. XUtilsHTTPClient skips its own signing
 * for this type.
 */
package com.fenralia.app.reslib.util;

import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;
import com.alveto.appfactnet.utils.StringSort;
import com.alveto.appfactnet.utils.Md5Encryption;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class XUtilsRequestParams extends RequestParams { 

    
    public XUtilsRequestParams() {
        super();
    }

    public XUtilsRequestParams(String charset) {
        super(charset);
    }
    
    /**
     * Appends to the list returned by the superclass and returns that same list. The headers are
     * added to this object as a side effect of each call.
     */
    @Override
    public List<NameValuePair> getQueryStringParams() {
        List<NameValuePair> list = super.getQueryStringParams();
        Map<String, String> map = new HashMap<>();
        for (NameValuePair pair : list) {
            // Empty values stay out of the map, so an empty parameter counts as missing and also
            // gets a default pair; it is not part of the signed data either.
            if (!TextUtils.isEmpty(pair.getValue())) {
                map.put(pair.getName(), pair.getValue());
            }
        }
        if (!map.containsKey("tenantid")) {
            map.put("tenantid", DataInvokeUtil.TenantId);
            list.add(new BasicNameValuePair("tenantid", DataInvokeUtil.TenantId));
        }
        if (!map.containsKey("api_version")) {
            map.put("api_version", DataInvokeUtil.HTTPInterfaceVersion);
            list.add(new BasicNameValuePair("api_version", DataInvokeUtil.HTTPInterfaceVersion));
        }
        if (!map.containsKey("app_version")) {
            map.put("app_version", DataInvokeUtil.APP_VERSION_CODE);
            list.add(new BasicNameValuePair("app_version", DataInvokeUtil.APP_VERSION_CODE));
        }
        if (!map.containsKey("cms_app_id")) {
            map.put("cms_app_id", DataInvokeUtil.Cms_App_Id);
            list.add(new BasicNameValuePair("cms_app_id", DataInvokeUtil.Cms_App_Id));
        }
        if (!map.containsKey("app_id")) {
            map.put("app_id", DataInvokeUtil.VALUE_App_Id);
            list.add(new BasicNameValuePair("app_id", DataInvokeUtil.VALUE_App_Id));
        }
        if (!map.containsKey("client")) {
            map.put("client", "android");
            list.add(new BasicNameValuePair("client", "android"));
        }
        if (!map.containsKey("language")) {
            if (DataInvokeUtil.IsBirdLanguage) {
                map.put("language", DataInvokeUtil.API_LANGUAGE);
                list.add(new BasicNameValuePair("language", DataInvokeUtil.API_LANGUAGE));
            }
        }

        // An existing sign key suppresses both the new sign pair and the headers.
        if (map.containsKey("sign")) {
            map.clear();
        } else {
            String sign = Md5Encryption.md5(StringSort.getMapSortKeyValue(StringSort.sortMap(map)) + DataInvokeUtil.Sign);
            list.add(new BasicNameValuePair("sign", sign));
            LinkedHashMap<String, String> headers = SignHeaderKt.INSTANCE.signHeader(map);
            for (String key : headers.keySet()) {
                addHeader(key, headers.get(key));
            }
        }
        return list;
    }
}
