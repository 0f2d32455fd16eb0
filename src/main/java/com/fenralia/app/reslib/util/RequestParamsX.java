/*
 * Extends the loopj RequestParams so that requests carry a fixed set of client parameters taken
 * from DataInvokeUtil: tenantid, api_version, app_version, cms_app_id, app_id, client set to
 * android, and language while DataInvokeUtil.IsBirdLanguage is true. There are two paths, and each
 * adds a default only where its key is not already present, so a caller's own value is kept.
 * addSign4ContainUnStringParams writes the defaults into urlParams and returns the header map that
 * SignHeaderKt builds from it. getParamsList appends them to the pair list it returns and leaves
 * urlParams unchanged.
 */
package com.fenralia.app.reslib.util;

import com.loopj.android.http.RequestParams;
import com.fenralia.app.assembly.interfaces.HTTPSignInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class RequestParamsX extends RequestParams implements HTTPSignInterface{

    private static final long serialVersionUID = 6471711385848965772L;

    public RequestParamsX() {
        super();
    }

    public RequestParamsX(Map<String, String> map) {
        super(map);
    }

    public RequestParamsX(Object... keysAndValues) {
        super(keysAndValues);
    }

    public RequestParamsX(String key, String value) {
        super(key, value);
    }

    /**
     * Both fields are copied once, when the class is initialized, so a later reassignment of
     * DataInvokeUtil.Sign or HTTPInterfaceVersion does not change them.
     */
    public static String Sign = DataInvokeUtil.Sign;
    public static String api_version = DataInvokeUtil.HTTPInterfaceVersion;



    /**
     * Each missing default goes through put, so it lands in urlParams before the next check runs.
     * urlParams itself is then handed to SignHeaderKt.signHeader, whose map is returned. A second
     * call adds nothing, because every key is then present.
     */
    @Override
    public Map<String, String> addSign4ContainUnStringParams() {
        // 添加额外的几个参数，签名的参数
        if (!urlParams.containsKey("api_version")) {
            put("api_version", DataInvokeUtil.HTTPInterfaceVersion);
        }
        if (!urlParams.containsKey("tenantid")) {
            put("tenantid", DataInvokeUtil.TenantId);
        }
        if (!urlParams.containsKey("client")) {
            put("client", "android");
        }
        if (!urlParams.containsKey("cms_app_id")) {
            put("cms_app_id", DataInvokeUtil.Cms_App_Id);
        }
        if (!urlParams.containsKey("app_id")) {
            put("app_id", DataInvokeUtil.VALUE_App_Id);
        }
        if (!urlParams.containsKey("app_version")) {
            put("app_version", DataInvokeUtil.APP_VERSION_CODE);
        }
        // The language key is looked at only while IsBirdLanguage is true; otherwise no language
        // entry is added.
        if (DataInvokeUtil.IsBirdLanguage) {
            if (!urlParams.containsKey("language")) {
                put("language", DataInvokeUtil.API_LANGUAGE);
            }
        }

        return  SignHeaderKt.INSTANCE.signHeader(urlParams);
    }

    /**
     * Works on the list that the superclass returns. The map mirrors the names already present, so
     * each default is appended at most once, and urlParams is left as it is. Example: with only
     * app_id set, five pairs are appended (six with language), and app_id keeps the caller's
     * value.
     */
    @Override
    public List<BasicNameValuePair> getParamsList() {
        List<BasicNameValuePair> list = super.getParamsList();
        // Empty values are copied into the map too, so a parameter with an empty value still
        // counts as present and suppresses its default.
        Map<String, String> map = new HashMap<String , String>();
        for (Iterator<BasicNameValuePair> it = list.iterator();it != null && it.hasNext();) {
            BasicNameValuePair pair = it.next();
            map.put(pair.getName(), pair.getValue());
        }
        if (!map.containsKey("tenantid")) {
            map.put("tenantid", DataInvokeUtil.TenantId);
            list.add(new BasicNameValuePair("tenantid", DataInvokeUtil.TenantId));
        }
        if (!map.containsKey("cms_app_id")) {
            map.put("cms_app_id", DataInvokeUtil.Cms_App_Id);
            list.add(new BasicNameValuePair("cms_app_id", DataInvokeUtil.Cms_App_Id));
        }
        
        if(!map.containsKey("app_id")){
            map.put("app_id", DataInvokeUtil.VALUE_App_Id);
            list.add(new BasicNameValuePair("app_id", DataInvokeUtil.VALUE_App_Id));
        }
        
        if (!map.containsKey("api_version")) {
            map.put("api_version", DataInvokeUtil.HTTPInterfaceVersion);
            list.add(new BasicNameValuePair("api_version", DataInvokeUtil.HTTPInterfaceVersion));
        }
        if (!map.containsKey("app_version")) {
            map.put("app_version", DataInvokeUtil.APP_VERSION_CODE);
            list.add(new BasicNameValuePair("app_version", DataInvokeUtil.APP_VERSION_CODE));
        }
        if (!map.containsKey("client")) {
            map.put("client", "android");
            list.add(new BasicNameValuePair("client", "android"));
        }
        
        if (DataInvokeUtil.IsBirdLanguage){
            if (!map.containsKey("language")) {
                map.put("language", DataInvokeUtil.API_LANGUAGE);
                list.add(new BasicNameValuePair("language", DataInvokeUtil.API_LANGUAGE));
            }
        }
        return list;
    }

    @Override
    protected String getParamString() {

        return super.getParamString();
    }
}
