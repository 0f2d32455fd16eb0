package com.fenralia.app.reslib.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Which screen opens for what: moduleRefence maps a navigation category (the server config's
 * "category") to the fragment class that shows it; LoginActivity is the login screen, switched by
 * the login setting of the server config (OtherFunctionBean.Login.setPassword).
 */
public class ModuleReferenceConfig {

    public static String LoginActivity = "com.fenralia.app.appfactory.activity.sign.LoginBySMSActivity";

    public static final Map<String, String> moduleRefence = new HashMap<>();

    static {
        // the member centre tab, and the "more" tab shown in its place without membership
        moduleRefence.put("13", "com.fenralia.app.appfactory.fragment.home.NewUserCenterHomeFragment");
        moduleRefence.put("more", "com.fenralia.app.appfactory.fragment.home.MoreSettingFragment");
    }
}
