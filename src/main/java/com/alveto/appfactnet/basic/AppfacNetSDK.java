/*
 * Holds process-wide HTTP client settings as public static fields, filled by init from the app's
 * string resources and package info and then read by other code. The constant strings name request
 * parameter keys and fixed values. init must run with a non-null Application before the fields are
 * read; until then they keep their declared defaults or stay null.
 */
package com.alveto.appfactnet.basic;

import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;

import com.ralrevo.appfactnet.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class AppfacNetSDK {
    private static final String TAG = "AppfacNetSDK";

    /**
     * Set only by init; stays null until init is called with a non-null Application.
     */
    public static Application application;
    public static String Cms_App_Id;  //cms_app_id
    public static int ConnectTimeOut = 5;
    public static int ReadTimeOut = 5;
    public static String Sign = "test1";     //api sign 签名
    public static String HTTPInterfaceVersion = ""; //api 版本接口
    public static String TenantId; //tenantid 租户id
    public static String ServerURL = "";    //API 服务器接口地址
    public static String APP_ID_VALUE;
    public static String APP_VERSION_CODE;
    public static String API_LANGUAGE;
    public static String DefaultPlatform = "appfactory_mobile";
    public static boolean IsBirdLanguage = false;
    public static final String CLIENT = "client";
    public static final String APP_ID = "app_id";
    public static final String LANGUAGE = "language";
    public static final String APP_VERSION = "app_version";
    public static final String CMS_APP_ID = "cms_app_id";
    public static final String TENANTID = "tenantid";
    public static final String API_VERSION = "api_version";
    public static final String SIGN = "sign";
    public static final String ADAPI = "http://afpapi.alimama.com/api";
    public static final String MCLOUD_APPFACAPI_RANDOM = "mcloud_appfacapi_random";
    public static final String NO_CACHE = "no_cache";
    public static final String ClientFlag = "android";
    static String PackageName;
    static boolean useHttps = false;

    /**
     * LinkedHashMap keeps entries in insertion order when iterated.
     */
    public static final Map<String, String> OtherMfsignArgs = new LinkedHashMap();


    /**
     * Same as init(app, false).
     */
    public static void init(Application app) {
        init(app, false);
    }

    public static void init(Application app, boolean https) {
        // A null Application returns early and changes no fields, so earlier values or defaults
        // remain.
        if (app == null) {
            Log.w(TAG, "hqy user sdk init  null application");
            return;
        }
        useHttps = https;
        application = app;
        ServerURL = app.getResources().getString(R.string.apihost);
        Cms_App_Id = app.getResources().getString(R.string.cms_app_id);
        Sign = app.getResources().getString(R.string.httprequest_encrypt_key);
        HTTPInterfaceVersion = app.getResources().getString(R.string.http_api_version);
        TenantId = app.getResources().getString(R.string.tenantid);
        API_LANGUAGE = app.getResources().getString(R.string.api_language);
        PackageName = app.getPackageName();
        // Only the exact resource string "1" sets this true; any other value, such as "true",
        // leaves it false.
        IsBirdLanguage = "1".equals(app.getResources().getString(R.string.is_bird_language));
        APP_ID_VALUE = app.getResources().getString(R.string.app_id);
        try {
            // Takes the versionName of this app's own installed package; if that lookup throws
            // NameNotFoundException, it falls back to "1.0.0".
            APP_VERSION_CODE = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            APP_VERSION_CODE = "1.0.0";
        }
        // Replaces the "appfactory_mobile" default with the resource value.
        DefaultPlatform = app.getResources().getString(R.string.platform_appfactory);
    }
}
