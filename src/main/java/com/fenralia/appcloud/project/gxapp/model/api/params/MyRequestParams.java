/*
 * Builds signed request parameters: setSign adds fixed client fields to both the request and the
 * caller's sorted map, then signs the map and attaches the result as sign. Call it once the map
 * holds every parameter to be signed.
 */
package com.fenralia.appcloud.project.gxapp.model.api.params;

import com.fenralia.appcloud.project.gxapp.GXConfig;
import com.fenralia.appcloud.project.gxapp.model.utils.MD5Util;

import java.util.Map;
import java.util.SortedMap;

import org.xutils.http.RequestParams;

public class MyRequestParams extends RequestParams {
    public MyRequestParams(String uri) {
        super(uri);
    }
    public void setSign(SortedMap<Object, Object> parameters){
        super.addParameter("api_version",GXConfig.api_version);
        super.addParameter("client","android");
        super.addParameter("language",GXConfig.language);
        parameters.put("api_version",GXConfig.api_version);
        parameters.put("client","android");
        parameters.put("language",GXConfig.language);
        // tenantid goes into the map before signing, so the sign covers it even though it is added
        // to the request afterwards.
        parameters.put("tenantid",GXConfig.tenantid);
        super.addParameter("sign",createSign(parameters));
        super.addParameter("tenantid",GXConfig.tenantid);
        parameters.remove("serialVersionUID");
    }
    /**
     * 生成签名.
     *
     * @param parameters 请求参数
     * @return 签名值.
     */
    public static String createSign(SortedMap<Object, Object> parameters) {
        parameters.remove("serialVersionUID");

        StringBuffer sb = new StringBuffer();

        // SortedMap iterates keys in ascending order, so {a=1, b=2} yields "a1b2" before the fixed
        // suffix. Any non-String key throws ClassCastException.
        for (Map.Entry<Object, Object> entry : parameters.entrySet()) {
            sb.append((String) entry.getKey() + entry.getValue());
        }
        sb.append("test1");

        return MD5Util.MD5Encode(sb.toString(), "UTF-8").toLowerCase();
    }
}
