package com.fenralia.app.reslib.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Which screen opens for what: moduleRefence maps a navigation category (the server config's
 * "category") to the fragment class that shows it (a category not in it shows the news list, see
 * AppModuleUtils); LoginActivity is the login screen, switched by
 * the login setting of the server config (OtherFunctionBean.Login.setPassword).
 */
public class ModuleReferenceConfig {

    /**
     * Not final, so the login setting can swap in another screen. The SMS login screen applies
     * until then.
     */
    public static String LoginActivity = "com.fenralia.app.appfactory.activity.sign.LoginBySMSActivity";

    /**
     * The reference is final, but the map is a plain mutable HashMap. Values are class names in
     * strings, so a moved or renamed fragment is not caught at compile time. Each key appears once
     * here, and a repeated put would silently replace the earlier entry.
     */
    public static final Map<String, String> moduleRefence = new HashMap<>();

    static {
        // the member centre tab, and the "more" tab shown in its place without membership
        moduleRefence.put("13", "com.fenralia.app.appfactory.fragment.home.NewUserCenterHomeFragment");
        moduleRefence.put("more", "com.fenralia.app.appfactory.fragment.home.MoreSettingFragment");
        // content modules, by the category the code reads them under (AppModuleUtils picks the style variants of
        // "5", "6" and "30"; "25" becomes YouZanNavigateWebFragmentNull when no shop provider is present)
        String news = "com.fenralia.app.newsmodule.fragment.";
        moduleRefence.put("2", news + "groupimg.GroupImgNewsListFragment");
        moduleRefence.put("4", news + "topic.TopicListFragment");
        moduleRefence.put("5", news + "video.vod.VideoNewsListFragment");
        moduleRefence.put("7", news + "activity.ActivityListFragment");
        moduleRefence.put("9", news + "webview.NavigateLinkFragment");
        moduleRefence.put("11", news + "audio.vod.AudioVodNewsListFragment");
        moduleRefence.put("15", news + "microlive.MicroLiveListFragment");
        moduleRefence.put("17", news + "video.vod.MovieFragment");
        moduleRefence.put("21", news + "drama.DramaListFregment");
        moduleRefence.put("25", news + "youzan.YouZanNavigateWebFragment");
        moduleRefence.put("30", news + "newslist.NewsListWidthBannerFragment");
        moduleRefence.put("31", news + "baoliao.frag.BaoLiaoFragment");
        // These categories all open the same component list fragment.
        for (String component : new String[]{"6", "16", "36", "39", "45"}) {
            moduleRefence.put(component, news + "component.ComponentListFragment");
        }
        // politics: asking under "40"/"43", and the leader list NavigateActivity names "Politics_Choose_Object"
        moduleRefence.put("40", "com.dralania.fragment.NavNeedToAskingPoliticsFragment");
        moduleRefence.put("43", "com.dralania.fragment.NavNeedToAskingPoliticsFragment");
        moduleRefence.put("Politics_Choose_Object", "com.dralania.fragment.PoliticsMediaNumberTypeListFragmentV2");
        // the gxapp tenant's live list and matrix ranking, under its server ids (gxapp HomeType; its map "27" is an SDK tab)
        moduleRefence.put("26", "com.fenralia.appcloud.project.gxapp.view.fragment.LiveFragment");
        moduleRefence.put("28", "com.fenralia.appcloud.project.gxapp.view.fragment.MatrixFragment");
        // third-party content tabs, which SDKNavUtils builds inside the wrapper
        for (String sdk : new String[]{"27", "32", "33", "35", "38", "48"}) {
            moduleRefence.put(sdk, "com.fenralia.app.appfactory.nav.SDKNavWrapper");
        }
    }
}
