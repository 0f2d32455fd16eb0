package com.fenralia.appcloud.project.gxapp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.WebSettings;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * Settings of the gxapp screens, read once by initGXConfig: the app's API host (R.string.apihost),
 * the spider host of the server config, the tenant and the API version sent with every request.
 */
public class GXConfig {

    /**
     * Set only after every value below has been read; until then the hosts are empty.
     */
    public static boolean isInit;
    public static String VERSION_NAME = "";
    public static String api_version = "";
    public static String language = "zh";
    public static String tenantid = "";
    /**
     * Text size of the article pages, chosen by the reader.
     */
    public static WebSettings.TextSize size = WebSettings.TextSize.NORMAL;

    private static String appFactoryHost = "";
    private static String spiderHost = "";

    public static void initGXConfig(Context context) {
        tenantid = context.getString(R.string.tenantid);
        api_version = context.getString(R.string.http_api_version);
        appFactoryHost = context.getString(R.string.apihost);
        String spider = AppFactoryGlobalConfig.getAppServerConfigInfo(context).spider;
        // A null spider host is kept as empty, so join never meets null.
        spiderHost = spider == null ? "" : spider;
        try {
            // If the package is not found, VERSION_NAME keeps its earlier value, "" on first run.
            VERSION_NAME = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        isInit = true;
    }

    /**
     * The address of path on the app's API host.
     */
    public static String getAppFactoryUrl(String path) {
        return join(appFactoryHost, path);
    }

    /**
     * The address of path on the spider (community) host.
     */
    public static String getSpiderUrl(String path) {
        return join(spiderHost, path);
    }

    private static String join(String host, String path) {
        // Adds a slash only when the host lacks one: "host" and "host/" with "news" both give
        // "host/news". With an empty host the result is "/news".
        return host.endsWith("/") ? host + path : host + "/" + path;
    }
}
