/*
 * Extends HttpHelper to add common API fields and a signature to requests sent through the
 * four-argument getNetData. The three-argument overload routes there with null params, so those
 * requests are signed too. The URL-only overload goes straight to the base class. Params that are
 * already a RequestParamsX skip the extra fields entirely.
 */
package com.fenralia.app.reslib.util;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fenralia.app.assembly.httpc.HttpHelper;
import com.fenralia.app.assembly.interfaces.IJsonParsable;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.alveto.appfactnet.utils.StringSort;
import com.alveto.appfactnet.utils.Md5Encryption;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 网络请求工具类
 * </pre>
 */

public class HTTPClient extends HttpHelper {
    /**
     * Copied from DataInvokeUtil when the class loads.
     */
    public static String Sign = DataInvokeUtil.Sign;
    public static String api_version = DataInvokeUtil.HTTPInterfaceVersion;

    @Override
    public void getNetData(LoadNetworkBack<? extends IJsonParsable> callBack, String httpAddress, IJsonParsable dataModel) {

        getNetData(callBack, httpAddress, dataModel, null);
    }

    @Override
    public void getNetData(LoadNetworkBack<? extends Object> back, String url) {
        super.getNetData(back, url);
    }

    @Override
    public void getNetData(LoadNetworkBack<? extends IJsonParsable> callBack, String httpAddress, IJsonParsable dataModel, RequestParams params) {
        Log.i("test", "url:" + httpAddress);
        // Null or plain params receive the common fields; a RequestParamsX is passed through
        // unchanged.
        if (!(params != null && params instanceof RequestParamsX)) {
            if (params == null)
                params = new RequestParams();
            Map<String, String> map = new HashMap<>();
            map.put("api_version", DataInvokeUtil.HTTPInterfaceVersion);
            map.put("tenantid", DataInvokeUtil.TenantId);
            map.put("app_version", DataInvokeUtil.APP_VERSION_CODE);
            map.put("client", "android");
            map.put("cms_app_id", DataInvokeUtil.Cms_App_Id);
            map.put("app_id", DataInvokeUtil.VALUE_App_Id);
            if (DataInvokeUtil.IsBirdLanguage) {
                map.put("language", DataInvokeUtil.API_LANGUAGE);
            }

            // The same field map goes to signHeader, and its result replaces the inherited
            // headerMap before the map is sorted for the form signature.
            headerMap =  SignHeaderKt.INSTANCE.signHeader(map);

            map = StringSort.sortMap(map);
            String str = StringSort.getMapSortKeyValue(map);
            // sign is the MD5 of the sorted key-value string with DataInvokeUtil.Sign appended.
            // The same fields are then added as plain params, with language added only when
            // IsBirdLanguage is set, matching the signed map.
            params.put("sign", Md5Encryption.md5(str+DataInvokeUtil.Sign));
            params.put("api_version", DataInvokeUtil.HTTPInterfaceVersion);
            params.put("tenantid", DataInvokeUtil.TenantId);
            params.put("app_version", DataInvokeUtil.APP_VERSION_CODE);
            params.put("client", "android");
            params.put("cms_app_id", DataInvokeUtil.Cms_App_Id);
            params.put("app_id", DataInvokeUtil.VALUE_App_Id);
            if (DataInvokeUtil.IsBirdLanguage) {
                params.put("language", DataInvokeUtil.API_LANGUAGE);
            }
        }
        super.getNetData(callBack, httpAddress, dataModel, params);
    }

}
