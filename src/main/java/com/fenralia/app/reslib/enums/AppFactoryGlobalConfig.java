/*
 * Keeps process-wide configuration in static state: the parsed server config, the last location
 * fix and the placeholders for images that are still loading. getAppServerConfigInfo fills the
 * config lazily under double-checked locking. It goes through initilizeAppGlobalConfig4Local,
 * which hands the "data" object of the MMKV cache, or else of the packaged assets file, to
 * initServerConfig. initServerConfig parses into a fresh ServerAppConfigInfo and only then swaps
 * it in. If nothing parses, an empty default instance is kept, so the getter never returns null.
 * In ServerAppConfigInfo.parse each key falls back to the field's current value, so absent keys
 * leave the field initialisers in place.
 */
package com.fenralia.app.reslib.enums;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.fenralia.app.assembly.util.AssetsManager;
import com.fenralia.app.interactsdk.model.Ambush;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.config.NewsDetailStyleConfig;
import com.tencent.mmkv.MMKV;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's global configuration: the server config ("data" of the configuration request, cached
 * in MMKV under CACHE_CONFIGURATION, or the packaged assets file R.string.app_global_configpath),
 * the last location fix and the default image shown while pictures load.
 */
public class AppFactoryGlobalConfig {

    private static final String TAG = "AppFactoryGlobalConfig";

    /** The last location fix; set by the location callers, null until one arrives. */
    public static BDLocation location;

    /** Placeholder for images that are still loading; set on the splash from loading_img. */
    public static Drawable defaultImageLoadDrawable;

    /** Background colour behind images that are still loading. */
    public static int defaultImagLoadBackground = 0xFFF2F2F2;

    public static boolean oldStyle = false;

    /**
     * Volatile, so a thread that sees a non-null value outside the lock also sees the fully parsed
     * object. It is only ever assigned as a whole instance.
     */
    private static volatile ServerAppConfigInfo appServerConfigInfo;

    /**
     * The parsed server config. When none has been parsed yet in this process, the cached copy,
     * or else the packaged one, is read first.
     */
    public static ServerAppConfigInfo getAppServerConfigInfo(Context context) {
        // The unlocked check serves the usual case, once a config is in place, without taking the
        // lock.
        if (appServerConfigInfo == null) {
            synchronized (AppFactoryGlobalConfig.class) {
                // This is checked again inside the lock because another thread may have filled the
                // field while this one waited. A null context skips the local read and goes
                // straight to the default.
                if (appServerConfigInfo == null && context != null) {
                    initilizeAppGlobalConfig4Local(context);
                }
                // Reached when the context was null or neither local source produced a config. The
                // empty instance carries the field initialisers (frame "21", mainColor #ff3333,
                // is_comment 1), and once it is set, later calls no longer retry the local read.
                if (appServerConfigInfo == null) {
                    appServerConfigInfo = new ServerAppConfigInfo();
                }
            }
        }
        return appServerConfigInfo;
    }

    /**
     * Parses the "data" object of the server configuration and makes it the current config.
     */
    public static void initServerConfig(JSONObject data, Context context) {
        // A missing "data" object leaves the current config as it was.
        if (data == null) return;
        // Parsing into a new object and assigning it only at the end means readers never see a
        // half-filled config. If parse throws, the assignment is not reached and the earlier
        // config stays.
        ServerAppConfigInfo info = new ServerAppConfigInfo();
        info.parse(data, context);
        appServerConfigInfo = info;
    }

    /**
     * Loads the config without the network: the copy cached from the last successful request,
     * else the assets file the app ships with.
     */
    public static void initilizeAppGlobalConfig4Local(Context context) {
        String cached = null;
        try {
            // Any failure to open or read MMKV is only logged, with cached left null, so the
            // assets file is still tried.
            cached = MMKV.defaultMMKV().getString("CACHE_CONFIGURATION", null);
        } catch (Throwable e) {
            Log.w(TAG, "no MMKV cache: " + e);
        }
        try {
            // Only a non-empty cache is tried, and the return skips the assets file. Cached text
            // that is not valid JSON throws, is printed, and falls through to the assets file.
            // Cached JSON that parses but has no "data" object also returns here, and then no
            // config is set by this call.
            if (!TextUtils.isEmpty(cached)) {
                initServerConfig(new JSONObject(cached).optJSONObject("data"), context);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Reads the assets file named by the string resource R.string.app_global_configpath. A
            // failure is only printed, so on the first call the config stays null and
            // getAppServerConfigInfo falls back to an empty instance.
            String text = AssetsManager.getTextFromAssetsFile(context, context.getString(R.string.app_global_configpath));
            initServerConfig(new JSONObject(text).optJSONObject("data"), context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Drawable getDefaultImageLoadDrawable() {
        return defaultImageLoadDrawable;
    }

    public static int getDefaultImagLoadBackground() {
        return defaultImagLoadBackground;
    }

    /**
     * Null when no fix has been stored.
     */
    public static Address getAddress() {
        return location != null ? location.getAddress() : null;
    }

    /** The address text of the last fix, or "" without one. */
    public static String getAddressStr() {
        // A fix without an address string also gives "", so callers can concatenate the result
        // without a null check.
        String addr = location != null ? location.getAddrStr() : null;
        return addr != null ? addr : "";
    }

    /** The latitude of the last fix as text, or "" without one. */
    public static String getLatitude() {
        // String.valueOf of the double, so the text is Java's default double form rather than a
        // fixed number of decimals.
        return location != null ? String.valueOf(location.getLatitude()) : "";
    }

    /** The longitude of the last fix as text, or "" without one. */
    public static String getLongitude() {
        return location != null ? String.valueOf(location.getLongitude()) : "";
    }

    /**
     * The server config. Field names are the keys of the config JSON; colours arrive as "#rrggbb"
     * text and are also kept parsed.
     */
    public static class ServerAppConfigInfo {

        public String version;
        public String frame = "21";
        public int base;
        public int template;

        public String color;
        /**
         * Colour fields come in pairs: the raw "#rrggbb" text from the JSON and the int that
         * parseColor derives from it. mainColor starts at the built-in red.
         */
        public int mainColor = Color.parseColor("#ff3333");
        /**
         * Field initialisers run in source order, so this copies the built-in mainColor. parse
         * later sets both to the parsed "color".
         */
        public int defaultMainColor = mainColor;
        public int is_grey;

        public List<String> guide_img = new ArrayList<>();
        /**
         * The raw "guide_img" array is kept as well as guide_img, which holds only its non-empty
         * string entries.
         */
        public JSONArray guide_img_json = new JSONArray();
        public String loading_img;
        public int is_ad;
        public int ad_type;
        public int position_id;
        public String ad_host;
        public double startup_process_time;

        public String cms;
        public String vms;
        public String spider;
        public String spider_cms;
        public String wss;
        public String crp;
        public String nrl;
        public String morefun2;
        public String code_method;
        public String convergent;
        public int is_force;

        public String loading;
        public String network;
        public String noContent;
        public String h5LoadImg;
        public String audioBgImage;
        public String header;
        public String footer;
        public String baidu_voice_helper_file;
        public String baidu_voice_helper_back_img;

        public String app_title;
        public String app_summary;
        public String article_summary;

        public String android_update_versio;
        public String android_update_message;
        public String android_update_url;
        public String apk_update_url;

        /**
         * Filled by handleNavigate at the end of parse. The starting empty list means the getter
         * gives an empty list, not null, before any parse.
         */
        public List<Navigate> navigates = new ArrayList<>();
        public int first_navigate_style;
        public String navigate_show_selected_type = "";
        public String navigate_show_unselected_type = "";
        public String navigate_show_selected_color = "#333333";
        public String navigate_show_unselected_color = "#999999";
        public int navigate_show_size;
        public int navigate_show_spacing;
        public int navigate_show_underline;
        public String navigate_show_underline_color;
        /**
         * Derived in parse from navigate_show_underline_color, falling back to mainColor.
         */
        public int underLineColor;
        public String top_color;
        public String bar_background_img;
        /**
         * Parsed in parse from the "bar_color" text, while text_bar_color is read from the JSON as
         * a plain int.
         */
        public int bar_color;
        public int text_bar_color;
        public String customDetailNavigateBgColor;
        public String content_show_top_color = "#333333";

        public String content_list = "";
        public String content_list_video = "";
        public String content_list_special = "";
        public String content_list_images = "";
        public String content_list_img_text = "";
        public String content_list_link = "";
        public String content_list_live = "";
        public String content_list_radio = "";
        public String content_list_banner = "";
        public String content_list_title;
        public int content_list_title_type;
        public int content_list_micro_live;
        public int content_list_baoliao;
        public int list_icon_style;
        public int isopen_list_icon;
        public int video_style;
        public int audio_style;
        public int open_micro_webview;
        public JSONObject politics_list_status_style;
        public int big;
        public int three;
        /**
         * Set from the int key "is_round": only 1 gives true.
         */
        public boolean round;
        public int listlogoWidth;
        public int listlogoHeight;

        /** Article page settings: what the detail page shows, and in which weight and colour. */
        public String content_show;
        public int content_show_hit_count;
        public int show_hit_count_bold;
        public String show_hit_count_color;
        public int content_show_keyword;
        public int content_show_disclaimer;
        public int show_weather;
        public int show_text_audio;
        public int content_show_responsible_editor;
        public int show_responsible_editor_bold;
        public String show_responsible_editor_color;
        public int content_show_source;
        public int show_source_bold;
        public String show_source_color;
        public int show_author;
        public int show_author_bold;
        public String show_author_color;
        public int content_show_publish_date;
        public int show_publish_date_bold;
        public String show_publish_date_color;

        public int cancelSupport;
        public int touristSupport;
        /**
         * Starts at 1, so comments are allowed (isAllowShowComment) when the config has no
         * "is_comment".
         */
        public int is_comment = 1;
        public int show_source;
        public int show_publish_date;
        public int show_interaction_count;
        public int show_hit_count;
        public int is_area;
        public String area_type;
        public int is_member;
        /**
         * A non-null default, so getMemberAmbush yields an empty list rather than null when the
         * config has no "member".
         */
        public Member member = new Member();

        public OtherFunctionBean otherFunction = new OtherFunctionBean();
        public PosterShareBean share_poster;
        public PosterShareBean share_spider_poster;
        public NewsDetailStyleConfig newsDetailConfig;

        {
            // without the config's setting the detail pages take the default (no bottom buttons, no icons), as
            // StyleSetActivity builds it, and offer no share platforms
            newsDetailConfig = new NewsDetailStyleConfig();
            newsDetailConfig.initDefault();
            // The empty Share set here is carried into a parsed "other_function" that has none of
            // its own (see parse).
            otherFunction.setShare(new OtherFunctionBean.Share());
        }

        public NavigateBarStyle imgtxtNewsBar;
        public NavigateBarStyle photoNewsBar;
        public NavigateBarStyle linkNewsBar;
        public NavigateBarStyle topicNewsBar;
        public NavigateBarStyle activityNewsBar;
        public NavigateBarStyle videoAlbumNewsBar;
        public NavigateBarStyle audioAlbumNewsBar;

        public ServerAppConfigInfo() {
        }

        /**
         * Each read passes the field's current value as the fallback, so a key that is missing, or
         * cannot be coerced by org.json's opt methods, keeps the earlier value. Exceptions are
         * politics_list_status_style, share_poster, share_spider_poster and the seven title bars,
         * which are replaced by whatever the key yields. The order matters in one place: "color"
         * is parsed before the underline colour, which falls back to it. The call is
         * package-private and initServerConfig runs it on a fresh instance, so the fallbacks are
         * the field initialisers.
         */
        void parse(JSONObject data, Context context) {
            version = data.optString("version", version);
            frame = data.optString("frame", frame);
            base = data.optInt("base", base);
            template = data.optInt("template", template);

            color = data.optString("color", color);
            // A colour text that is empty or that Color.parseColor rejects keeps the previous
            // mainColor, which defaultMainColor then copies. For example, "#00aa00" is parsed to
            // an int, while "not-a-colour" keeps the built-in red.
            mainColor = parseColor(color, mainColor);
            defaultMainColor = mainColor;
            is_grey = data.optInt("is_grey", is_grey);

            // A "guide_img" that is absent or not an array gives an empty array, and guide_img is
            // rebuilt from scratch rather than appended to.
            guide_img_json = data.optJSONArray("guide_img") != null ? data.optJSONArray("guide_img") : new JSONArray();
            guide_img = new ArrayList<>();
            for (int i = 0; i < guide_img_json.length(); i++) {
                // optString(i, null) gives null for a missing slot, and entries that are null or
                // empty are skipped. Five entries with one "" give four images.
                String img = guide_img_json.optString(i, null);
                if (!TextUtils.isEmpty(img)) guide_img.add(img);
            }
            loading_img = data.optString("loading_img", loading_img);
            is_ad = data.optInt("is_ad", is_ad);
            ad_type = data.optInt("ad_type", ad_type);
            position_id = data.optInt("position_id", position_id);
            ad_host = data.optString("ad_host", ad_host);
            startup_process_time = data.optDouble("startup_process_time", startup_process_time);

            cms = data.optString("cms", cms);
            vms = data.optString("vms", vms);
            spider = data.optString("spider", spider);
            spider_cms = data.optString("spider_cms", spider_cms);
            wss = data.optString("wss", wss);
            crp = data.optString("crp", crp);
            nrl = data.optString("nrl", nrl);
            morefun2 = data.optString("morefun2", morefun2);
            code_method = data.optString("code_method", code_method);
            convergent = data.optString("convergent", convergent);
            is_force = data.optInt("is_force", is_force);

            loading = data.optString("loading", loading);
            network = data.optString("network", network);
            noContent = data.optString("noContent", noContent);
            h5LoadImg = data.optString("h5LoadImg", h5LoadImg);
            audioBgImage = data.optString("audioBgImage", audioBgImage);
            header = data.optString("header", header);
            footer = data.optString("footer", footer);
            baidu_voice_helper_file = data.optString("baidu_voice_helper_file", baidu_voice_helper_file);
            baidu_voice_helper_back_img = data.optString("baidu_voice_helper_back_img", baidu_voice_helper_back_img);

            app_title = data.optString("app_title", app_title);
            app_summary = data.optString("app_summary", app_summary);
            article_summary = data.optString("article_summary", article_summary);

            android_update_versio = data.optString("android_update_versio", android_update_versio);
            android_update_message = data.optString("android_update_message", android_update_message);
            android_update_url = data.optString("android_update_url", android_update_url);
            apk_update_url = data.optString("apk_update_url", apk_update_url);

            first_navigate_style = data.optInt("first_navigate_style", first_navigate_style);
            navigate_show_selected_type = data.optString("navigate_show_selected_type", navigate_show_selected_type);
            navigate_show_unselected_type = data.optString("navigate_show_unselected_type", navigate_show_unselected_type);
            navigate_show_selected_color = data.optString("navigate_show_selected_color", navigate_show_selected_color);
            navigate_show_unselected_color = data.optString("navigate_show_unselected_color", navigate_show_unselected_color);
            navigate_show_size = data.optInt("navigate_show_size", navigate_show_size);
            navigate_show_spacing = data.optInt("navigate_show_spacing", navigate_show_spacing);
            navigate_show_underline = data.optInt("navigate_show_underline", navigate_show_underline);
            navigate_show_underline_color = data.optString("navigate_show_underline_color", navigate_show_underline_color);
            // Falls back to the mainColor parsed just above, so an unset or invalid underline
            // colour follows the app colour.
            underLineColor = parseColor(navigate_show_underline_color, mainColor);
            top_color = data.optString("top_color", top_color);
            bar_background_img = data.optString("bar_background_img", bar_background_img);
            // The key is read as text and turned into an int. When it is absent, parseColor
            // receives null and keeps the current bar_color, which is 0 on a fresh instance.
            bar_color = parseColor(data.optString("bar_color", null), bar_color);
            text_bar_color = data.optInt("text_bar_color", text_bar_color);
            customDetailNavigateBgColor = data.optString("customDetailNavigateBgColor", customDetailNavigateBgColor);
            content_show_top_color = data.optString("content_show_top_color", content_show_top_color);

            content_list = data.optString("content_list", content_list);
            content_list_video = data.optString("content_list_video", content_list_video);
            content_list_special = data.optString("content_list_special", content_list_special);
            content_list_images = data.optString("content_list_images", content_list_images);
            content_list_img_text = data.optString("content_list_img_text", content_list_img_text);
            content_list_link = data.optString("content_list_link", content_list_link);
            content_list_live = data.optString("content_list_live", content_list_live);
            content_list_radio = data.optString("content_list_radio", content_list_radio);
            content_list_banner = data.optString("content_list_banner", content_list_banner);
            content_list_title = data.optString("content_list_title", content_list_title);
            content_list_title_type = data.optInt("content_list_title_type", content_list_title_type);
            content_list_micro_live = data.optInt("content_list_micro_live", content_list_micro_live);
            // Written to the default MMKV store under XKey.CONTENT_LIST_MICRO_LIVE on every parse,
            // even when the key was absent, in which case the fallback value is stored.
            MMKV.defaultMMKV().putInt(XKey.CONTENT_LIST_MICRO_LIVE, content_list_micro_live);
            content_list_baoliao = data.optInt("content_list_baoliao", content_list_baoliao);
            list_icon_style = data.optInt("list_icon_style", list_icon_style);
            isopen_list_icon = data.optInt("isopen_list_icon", isopen_list_icon);
            video_style = data.optInt("video_style", video_style);
            audio_style = data.optInt("audio_style", audio_style);
            // Persisted the same way under XKey.AUDIO_STYLE.
            MMKV.defaultMMKV().putInt(XKey.AUDIO_STYLE, audio_style);
            open_micro_webview = data.optInt("open_micro_webview", open_micro_webview);
            // No fallback here: an absent key or a non-object value makes this null.
            politics_list_status_style = data.optJSONObject("politics_list_status_style");
            big = data.optInt("big", big);
            three = data.optInt("three", three);
            // "is_round" of 1 gives true and any other number gives false. A missing key keeps the
            // current flag through the 1/0 fallback.
            round = data.optInt("is_round", round ? 1 : 0) == 1;
            listlogoWidth = data.optInt("listlogoWidth", listlogoWidth);
            listlogoHeight = data.optInt("listlogoHeight", listlogoHeight);

            content_show = data.optString("content_show", content_show);
            content_show_hit_count = data.optInt("content_show_hit_count", content_show_hit_count);
            show_hit_count_bold = data.optInt("show_hit_count_bold", show_hit_count_bold);
            show_hit_count_color = data.optString("show_hit_count_color", show_hit_count_color);
            content_show_keyword = data.optInt("content_show_keyword", content_show_keyword);
            content_show_disclaimer = data.optInt("content_show_disclaimer", content_show_disclaimer);
            show_weather = data.optInt("show_weather", show_weather);
            show_text_audio = data.optInt("show_text_audio", show_text_audio);
            content_show_responsible_editor = data.optInt("content_show_responsible_editor", content_show_responsible_editor);
            show_responsible_editor_bold = data.optInt("show_responsible_editor_bold", show_responsible_editor_bold);
            show_responsible_editor_color = data.optString("show_responsible_editor_color", show_responsible_editor_color);
            content_show_source = data.optInt("content_show_source", content_show_source);
            show_source_bold = data.optInt("show_source_bold", show_source_bold);
            show_source_color = data.optString("show_source_color", show_source_color);
            show_author = data.optInt("show_author", show_author);
            show_author_bold = data.optInt("show_author_bold", show_author_bold);
            show_author_color = data.optString("show_author_color", show_author_color);
            content_show_publish_date = data.optInt("content_show_publish_date", content_show_publish_date);
            show_publish_date_bold = data.optInt("show_publish_date_bold", show_publish_date_bold);
            show_publish_date_color = data.optString("show_publish_date_color", show_publish_date_color);

            cancelSupport = data.optInt("cancelSupport", cancelSupport);
            touristSupport = data.optInt("touristSupport", touristSupport);
            is_comment = data.optInt("is_comment", is_comment);
            show_source = data.optInt("show_source", show_source);
            show_publish_date = data.optInt("show_publish_date", show_publish_date);
            show_interaction_count = data.optInt("show_interaction_count", show_interaction_count);
            show_hit_count = data.optInt("show_hit_count", show_hit_count);
            is_area = data.optInt("is_area", is_area);
            area_type = data.optString("area_type", area_type);
            is_member = data.optInt("is_member", is_member);
            JSONObject memberJson = data.optJSONObject("member");
            // The member is replaced only when a "member" object is present. Otherwise it keeps
            // the non-null default.
            if (memberJson != null) member = Member.parse(memberJson);

            // A null result keeps the current otherFunction. A parsed one without a Share receives
            // the current Share, which starts as the empty one from the instance initialiser.
            OtherFunctionBean other = Navigate.parseBean(data.optJSONObject("other_function"), OtherFunctionBean.class);
            if (other != null && other.getShare() == null) other.setShare(otherFunction.getShare());
            if (other != null) otherFunction = other;
            // These fields take parseBean's result for their key directly, with no fallback to the
            // earlier value.
            share_poster = Navigate.parseBean(data.optJSONObject("share_poster"), PosterShareBean.class);
            share_spider_poster = Navigate.parseBean(data.optJSONObject("share_spider_poster"), PosterShareBean.class);
            NewsDetailStyleConfig detailConfig = Navigate.parseBean(data.optJSONObject("news_detail_config"), NewsDetailStyleConfig.class);
            // Only a non-null result replaces the default detail style from the instance
            // initialiser.
            if (detailConfig != null) newsDetailConfig = detailConfig;

            imgtxtNewsBar = Navigate.parseBean(data.optJSONObject("imgtxt_news_bar"), NavigateBarStyle.class);
            photoNewsBar = Navigate.parseBean(data.optJSONObject("photo_news_bar"), NavigateBarStyle.class);
            linkNewsBar = Navigate.parseBean(data.optJSONObject("link_news_bar"), NavigateBarStyle.class);
            topicNewsBar = Navigate.parseBean(data.optJSONObject("topic_news_bar"), NavigateBarStyle.class);
            activityNewsBar = Navigate.parseBean(data.optJSONObject("activity_news_bar"), NavigateBarStyle.class);
            videoAlbumNewsBar = Navigate.parseBean(data.optJSONObject("video_album_news_bar"), NavigateBarStyle.class);
            audioAlbumNewsBar = Navigate.parseBean(data.optJSONObject("audio_album_news_bar"), NavigateBarStyle.class);

            // Runs last with replace set to true, so the navigation list is rebuilt from this
            // config's "navigate" array alone. A missing array leaves it empty.
            handleNavigate(data.optJSONArray("navigate"), context, true);
        }

        /**
         * Returns the fallback for null or empty text and for text Color.parseColor rejects. For
         * example, ("", red) gives red, and ("#ffffff", red) gives white.
         */
        public static int parseColor(String text, int fallback) {
            if (TextUtils.isEmpty(text)) return fallback;
            try {
                return Color.parseColor(text);
            } catch (Exception e) {
                return fallback;
            }
        }

        /**
         * Picks from an "imgs" object, keyed by size ratio names such as "9_16", the image whose
         * ratio is nearest to this screen's (either order of width and height); keys that are no
         * ratio count only when no key is one, and then the first non-empty image is taken.
         */
        public String getImagesNewApi(JSONObject imgs, Context context) {
            String best = "";
            double bestDiff = Double.MAX_VALUE;
            // A null object, or one without a non-empty image, yields "".
            if (imgs == null) return best;
            android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // The screen ratio is short side over long side, so it is the same in portrait and
            // landscape: 1080×1920 gives 0.5625.
            double screen = (double) Math.min(dm.widthPixels, dm.heightPixels) / Math.max(dm.widthPixels, dm.heightPixels);
            java.util.Iterator<String> keys = imgs.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String url = imgs.optString(key);
                if (TextUtils.isEmpty(url)) continue;
                // Keys that are not ratios get MAX_VALUE / 2. That beats only the starting
                // MAX_VALUE, so the first such image is kept until any ratio key, whose difference
                // is finite, replaces it.
                double diff = Double.MAX_VALUE / 2;
                // Splitting on "_", "x", "*" or ":" accepts "9_16", "9x16", "9*16" and "9:16"
                // alike. A key with no second part throws on parts[1], and the catch treats it as
                // no ratio.
                String[] parts = key.split("[_x*:]");
                try {
                    double a = Double.parseDouble(parts[0]), b = Double.parseDouble(parts[1]);
                    // For example, on 1080×1920 the key "9_16" gives |9/16 − 0.5625| = 0 and "3_4"
                    // gives |0.75 − 0.5625| = 0.1875, so "9_16" wins. "16_9" scores the same as
                    // "9_16".
                    diff = Math.abs(Math.min(a, b) / Math.max(a, b) - screen);
                } catch (Exception e) {
                    // not a ratio name
                }
                // The strict comparison keeps the earlier key on a tie, in the JSONObject's key
                // iteration order.
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = url;
                }
            }
            return best;
        }

        /**
         * Parses a "navigate" array (with the second levels merged in as "children") into
         * {@link #getNavigates()}. With replace the earlier entries are dropped first, otherwise
         * the new ones are appended.
         */
        public void handleNavigate(JSONArray array, Context context, boolean replace) {
            // A null list is also replaced, so appending with replace set to false never meets
            // null.
            if (replace || navigates == null) navigates = new ArrayList<>();
            if (array == null) return;
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the list may be shorter than
                // the array.
                if (obj == null) continue;
                Navigate navigate = new Navigate();
                // readFrom runs before Nav2ParserKt.parse, and both read the same JSON object for
                // one Navigate before it is added.
                navigate.readFrom(obj);
                Nav2ParserKt.parse(navigate, obj);
                navigates.add(navigate);
            }
        }

        public List<Navigate> getNavigates() {
            return navigates;
        }

        public String getVersion() {
            return version;
        }

        public String getFrame() {
            return frame;
        }

        public int getBase() {
            return base;
        }

        public String getColor() {
            return color;
        }

        public int getMainColor() {
            return mainColor;
        }

        public OtherFunctionBean getOtherFunction() {
            return otherFunction;
        }

        public List<String> getGuide_img() {
            return guide_img;
        }

        public JSONArray getGuide_img_json() {
            return guide_img_json;
        }

        public String getLoading_img() {
            return loading_img;
        }

        public String getAd_host() {
            return ad_host;
        }

        public double getStartup_process_time() {
            return startup_process_time;
        }

        public int getIs_force() {
            return is_force;
        }

        public String getContent_show() {
            return content_show;
        }

        public NewsDetailStyleConfig getNewsDetailConfig() {
            return newsDetailConfig;
        }

        public String getLoading() {
            return loading;
        }

        public String getNoContent() {
            return noContent;
        }

        public String getNetwork() {
            return network;
        }

        public String getH5LoadImg() {
            return h5LoadImg;
        }

        public String getAudioBgImage() {
            return audioBgImage;
        }

        public String getHeader() {
            return header;
        }

        public String getFooter() {
            return footer;
        }

        public String getBaidu_voice_helper_file() {
            return baidu_voice_helper_file;
        }

        public String getApp_title() {
            return app_title;
        }

        public String getApp_summary() {
            return app_summary;
        }

        public String getArticle_summary() {
            return article_summary;
        }

        public String getAndroid_update_versio() {
            return android_update_versio;
        }

        public String getAndroid_update_message() {
            return android_update_message;
        }

        public String getAndroid_update_url() {
            return android_update_url;
        }

        public String getApk_update_url() {
            return apk_update_url;
        }

        public String getNavigate_show_selected_type() {
            return navigate_show_selected_type;
        }

        public String getNavigate_show_unselected_type() {
            return navigate_show_unselected_type;
        }

        public String getNavigate_show_selected_color() {
            return navigate_show_selected_color;
        }

        public String getNavigate_show_unselected_color() {
            return navigate_show_unselected_color;
        }

        public int getNavigate_show_size() {
            return navigate_show_size;
        }

        public int getNavigate_show_spacing() {
            return navigate_show_spacing;
        }

        public String getNavigate_show_underline_color() {
            return navigate_show_underline_color;
        }

        public int getUnderLineColor() {
            return underLineColor;
        }

        public String getTop_color() {
            return top_color;
        }

        public String getBar_background_img() {
            return bar_background_img;
        }

        public int getBar_color() {
            return bar_color;
        }

        public int getText_bar_color() {
            return text_bar_color;
        }

        public String getCustomDetailNavigateBgColor() {
            return customDetailNavigateBgColor;
        }

        public String getContent_show_top_color() {
            return content_show_top_color;
        }

        public String getContent_list() {
            return content_list;
        }

        public String getContent_list_video() {
            return content_list_video;
        }

        public String getContent_list_special() {
            return content_list_special;
        }

        public String getContent_list_images() {
            return content_list_images;
        }

        public String getContent_list_img_text() {
            return content_list_img_text;
        }

        public String getContent_list_link() {
            return content_list_link;
        }

        public String getContent_list_live() {
            return content_list_live;
        }

        public String getContent_list_radio() {
            return content_list_radio;
        }

        public String getContent_list_banner() {
            return content_list_banner;
        }

        public String getContent_list_title() {
            return content_list_title;
        }

        public int getContent_list_title_type() {
            return content_list_title_type;
        }

        public int getContent_list_micro_live() {
            return content_list_micro_live;
        }

        public int getAudio_style() {
            return audio_style;
        }

        public int getBig() {
            return big;
        }

        public int getThree() {
            return three;
        }

        /** True when list images are drawn with rounded corners. */
        public boolean isRound() {
            return round;
        }

        public int getCancelSupport() {
            return cancelSupport;
        }

        public int getTouristSupport() {
            return touristSupport;
        }

        public boolean isAllowShowComment() {
            // Any value above 0 allows comments. 0 and negative values hide them.
            return is_comment > 0;
        }

        public int getShow_source() {
            return show_source;
        }

        public int getShow_publish_date() {
            return show_publish_date;
        }

        public int getShow_interaction_count() {
            return show_interaction_count;
        }

        public int getShow_hit_count() {
            return show_hit_count;
        }

        public int getIs_area() {
            return is_area;
        }

        public String getArea_type() {
            return area_type;
        }

        public int getIs_member() {
            return is_member;
        }

        public Member getMember() {
            return member;
        }

        public List<Ambush> getMemberAmbush() {
            // Null only when member itself has been set to null, since parse keeps the non-null
            // default.
            return member != null ? member.ambush : null;
        }

        public PosterShareBean getShare_poster() {
            return share_poster;
        }

        public PosterShareBean getShare_spider_poster() {
            return share_spider_poster;
        }

        public NavigateBarStyle getImgtxtNewsBar() {
            return imgtxtNewsBar;
        }

        public NavigateBarStyle getPhotoNewsBar() {
            return photoNewsBar;
        }

        public NavigateBarStyle getLinkNewsBar() {
            return linkNewsBar;
        }

        public NavigateBarStyle getTopicNewsBar() {
            return topicNewsBar;
        }

        public NavigateBarStyle getActivityNewsBar() {
            return activityNewsBar;
        }

        public NavigateBarStyle getVideoAlbumNewsBar() {
            return videoAlbumNewsBar;
        }

        public NavigateBarStyle getAudioAlbumNewsBar() {
            return audioAlbumNewsBar;
        }

        /** The member centre tab: its name, its two icons (normal, checked) and its ambushes. */
        public static class Member {
            public String name;
            public List<String> icon = new ArrayList<>();
            public List<Ambush> ambush = new ArrayList<>();

            /**
             * A missing "name" leaves the name null. Icons keep their array order, with "" for
             * entries optString cannot supply. An ambush list that parseList returns as null keeps
             * the empty list.
             */
            static Member parse(JSONObject obj) {
                Member member = new Member();
                member.name = obj.optString("name", null);
                JSONArray icons = obj.optJSONArray("icon");
                // The null check in the loop condition lets a missing "icon" array yield no icons
                // instead of throwing.
                for (int i = 0; icons != null && i < icons.length(); i++) {
                    member.icon.add(icons.optString(i, ""));
                }
                List<Ambush> ambushes = Navigate.parseList(obj.optJSONArray("ambush"), Ambush.class);
                if (ambushes != null) member.ambush = ambushes;
                return member;
            }

            public String getName() {
                return name;
            }

            public List<String> getIcon() {
                return icon;
            }
        }

        /**
         * The title bar of a detail page: title_type 0 frame title, 1 and 2 hidden variants,
         * 3 empty, 4 custom text (value), 5 image (value is its url).
         */
        public static class NavigateBarStyle {
            private int title_type;
            private String value;

            public int getTitle_type() {
                return title_type;
            }

            public void setTitle_type(int title_type) {
                this.title_type = title_type;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Settings from the separate "other config" request (OtherConfigUtil), kept for the whole
         * process.
         */
        public static class OtherConfig {
            /**
             * These are static fields outside any ServerAppConfigInfo instance, so
             * initServerConfig and parse never reset them. They keep their values while the server
             * config is swapped.
             */
            public static boolean isTodayFirst;
            public static String vms_cdn_key;
            public static String vms_cdn_iv;
            public static int img_cut;
            public static float img_cut_2_param;
            public static int video_edit_sdk;
            public static int content_show_open;
            public static int login_play;
            public static boolean needInterestLabels;
            public static boolean needUserBehavior;
            /**
             * One shared mutable list for the whole process. It starts empty, not null.
             */
            public static List<Integer> tasks = new ArrayList<>();
            public static String statement_name;
            public static String xinzhi_token;
            public static int search_thirdparty;
            public static int open_search_category;
            public static int open_search_spider;
            /**
             * Starts as "" so code reading it before the other config arrives gets text, not null;
             * spider_member_name below works the same way.
             */
            public static String search_spider_name = "";
            public static int open_search_article;
            public static int open_search_video;
            public static int open_search_spider_member;
            public static String spider_member_name = "";
            public static String title_align;
            public static String source_time_align;
            public static String morefun_secret;
            public static boolean feedbackLogin;
            public static String weimob_client_id;
            public static String wallet_mini_program_url;
            public static String wallet_mini_program_id;
            public static String service_key;
            public static String access_key_id;
            public static String access_key_secret;
            public static String hostSpider;
            public static String member;
            public static int push_day;
            public static boolean openPush;
            public static String pay_weixin_app_id;
            public static String beecloud_app_id;
            public static String beecloud_app_secret;
            public static String app_api;
            public static boolean is_hidden_join_spider_idcard;
            public static boolean appWriteIsSimple;
            /** 1 when a question starts by choosing whom it is put to. */
            public static int isStep1Choose;
        }
    }
}
