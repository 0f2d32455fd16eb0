package com.fenralia.app.reslib.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Which screen opens for what: moduleRefence maps a navigation category (the server config's
 * "category") to the fragment class that shows it (a category not in it shows the news list, see
 * AppModuleUtils; the shop tab "25" is added on start); LoginActivity is the login screen, switched by
 * the login setting of the server config (OtherFunctionBean.Login.setPassword).
 */
public class ModuleReferenceConfig {

    public static String LoginActivity = "com.fenralia.app.appfactory.activity.sign.LoginBySMSActivity";

    public static final Map<String, String> moduleRefence = new HashMap<>();

    static {
        // the member centre tab, and the "more" tab shown in its place without membership
        moduleRefence.put("13", "com.fenralia.app.appfactory.fragment.home.NewUserCenterHomeFragment");
        moduleRefence.put("more", "com.fenralia.app.appfactory.fragment.home.MoreSettingFragment");
        // third-party content tabs, which SDKNavUtils builds inside the wrapper
        for (String sdk : new String[]{"27", "32", "33", "35", "38", "48"}) {
            moduleRefence.put(sdk, "com.fenralia.app.appfactory.nav.SDKNavWrapper");
        }
    }
}
