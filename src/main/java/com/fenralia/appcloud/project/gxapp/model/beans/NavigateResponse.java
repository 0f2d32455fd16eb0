/*
 * Reads splash-image settings from a JSON object into two static fields, then picks from a map of
 * size-keyed images the entry that best fits the device screen. parse reads the plain values first
 * and then asks getImages, which measures the display through getScreenSize, for a size-specific
 * override. The static fields are shared by every caller and hold their defaults until parse runs.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class NavigateResponse {

    private Version app;
    private List<NavigateBean> navigate;
    public static String starting_img;
    public static int starting_img_time = 3;

    public Version getApp() {
        return app;
    }

    public void setApp(Version app) {
        this.app = app;
    }

    public List<NavigateBean> getNavigate() {
        return navigate;
    }

    public void setNavigate(List<NavigateBean> navigate) {
        this.navigate = navigate;
    }

    public static void parse(JSONObject data, Context context) {
        JSONObject collocation = data.optJSONObject("collocation");
        // A missing "collocation" object is replaced by an empty one, so the reads below fall back
        // to "" and 3 instead of failing.
        if (collocation == null) collocation = new JSONObject();

        starting_img = collocation.optString("starting_img", "");
        starting_img_time = collocation.optInt("starting_img_time", 3);

        // getImages yields null when "starting_imgs" is absent or no key fits, and
        // TextUtils.isEmpty treats null as empty, so the plain starting_img stays. The chosen
        // entry is cast to CharSequence, so it is expected to be a string.
        Object object = getImages(collocation.optJSONObject("starting_imgs"), context);
        if (!TextUtils.isEmpty((CharSequence) object)) {
            starting_img = (String) object;
        }
    }

    static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        return new int[]{width, height};
    }

    public static <T> T getImages(JSONObject value, Context context) {
        if (value == null) return null;
        String key = null;
        String key1 = null;
        int[] screenSize = getScreenSize(context);
        int screenWidth = screenSize[0];
        int screenHeight = screenSize[1];
        // Width is the longer side and height the shorter, so matching ignores orientation: a
        // 1080x1920 portrait screen and a 1920x1080 landscape screen both give 1920 by 1080.
        int width = Math.max(screenWidth, screenHeight);
        int height = Math.min(screenWidth, screenHeight);
        // keys look like "<w>_<h>"
        for (Iterator itt = value.keys(); itt.hasNext(); ) {
            String itemKey = itt.next().toString();
            String[] strings = itemKey.split("_");
            if (null != strings && strings.length > 1) {
                // Key sides are normalized the same way. A part that is not an integer makes
                // parseInt throw NumberFormatException, which propagates out of this method and
                // out of parse.
                int tempHeight = Math.min(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]));
                int tempWidth = Math.max(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]));
                if (height == tempHeight && width == tempWidth) {
                    key = itemKey;
                    break;
                } else {
                    // Ratio fallback: on a 1080x1920 screen, key "720_1280" gives 720/1280 =
                    // 0.5625, which equals 1080/1920, so it is kept. A later ratio match
                    // overwrites an earlier one, while an exact size match stops the loop.
                    if (height * 1f / width == tempHeight * 1f / tempWidth) {
                        key1 = itemKey;
                    }
                }
            }
        }
        Object a = null;
        // An exact size match wins over a ratio match, and isNull skips entries whose value is
        // JSON null.
        if (!TextUtils.isEmpty(key) && !value.isNull(key)) {
            a = value.opt(key);
            // 当有第一个相同屏幕大小的时候,如果存在，则使用
            Log.w("FUCKImage", height + "*" + width + "=1==" + "key:" + key + "   img:" + value.opt(key));
        } else if (!TextUtils.isEmpty(key1) && !value.isNull(key1)) {
            a = value.opt(key1);
            // 比例相同的使用
            Log.w("FUCKImage", height + "*" + width + "=1==" + "key:" + key1 + "   img:" + value.opt(key1));
        }

        // Unchecked cast: the caller's T decides the type, so a mismatch only shows up where the
        // caller uses the result.
        return (T) a;
    }

}
