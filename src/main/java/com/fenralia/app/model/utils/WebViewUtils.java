/*
 * Parses URL query strings into insertion-ordered maps and reads particular parameters from them.
 * getUrlParms is the core: it splits the text after the first "?" on "&" and "=", and can
 * optionally decode or encode values. Share title, summary and logo lookups, and the map-based
 * flag checks for delayed login, page refresh and same-window opening, rely on its output. The
 * URL-based lookups parse with no decoding, so their values stay raw. getNeedTokenTag scans the
 * raw URL text for appfactory_tag, and getSystemFonts reads Typeface's internal font map by
 * reflection.
 */
package com.fenralia.app.model.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.fenralia.app.reslib.R;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewUtils {

    public static final String ARG3 = "appfactory_tag";
    public static final String ARG4 = "app_share_title";
    public static final String ARG5 = "app_share_summary";
    public static final String ARG6 = "app_share_logo";

    /**
     * Masks the first "?" with "*", turns every remaining "?" into "&", then restores the mask.
     * For example, "a?x=1?y=2" becomes "a?x=1&y=2". Any "*" already in the url also ends up as
     * "?".
     */
    public static String replaceDoubleQuesMark(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(url);
        if (url.contains("?")) {
            url = builder.replace(url.indexOf("?"), url.indexOf("?") + 1, "*").toString().replaceAll("\\?", "\\&").replaceAll("\\*", "\\?");
        }
        return url;
    }

    /**
     * The map variants test only that the key is present; its value may be empty.
     */
    public static boolean conatinARG4(Map<String, String> parms) {
        return parms.containsKey(ARG4);
    }

    public static boolean conatinARG5(Map<String, String> parms) {
        return parms.containsKey(ARG5);
    }

    public static boolean conatinARG6(Map<String, String> parms) {
        return parms.containsKey(ARG6);
    }

    /**
     * The string variants parse the url with no decoding before testing the key.
     */
    public static boolean conatinARG4(String url) {
        HashMap<String, String> params = getUrlParms(url);
        return params.containsKey(ARG4);
    }

    public static boolean conatinARG5(String url) {
        HashMap<String, String> params = getUrlParms(url);
        return params.containsKey(ARG5);
    }

    public static boolean conatinARG6(String url) {
        HashMap<String, String> params = getUrlParms(url);
        return params.containsKey(ARG6);
    }

    /**
     * Returns the raw, undecoded value; null when the key is absent, "" when it appears without
     * "=".
     */
    public static String getAppShareTitle(String url) {
        HashMap<String, String> parms = WebViewUtils.getUrlParms(url);
        if (parms.containsKey(ARG4)) {
            return parms.get(ARG4);

        }
        return null;
    }

    public static String getAppShareSummary(String url) {
        HashMap<String, String> parms = WebViewUtils.getUrlParms(url);
        if (parms.containsKey(ARG5)) {
            return parms.get(ARG5);

        }
        return null;
    }

    public static String getAppShareLogo(String url) {
        HashMap<String, String> parms = WebViewUtils.getUrlParms(url);
        if (parms.containsKey(ARG6)) {
            return parms.get(ARG6);

        }
        return null;
    }

    public static final int NO_HANDLE = 0;// 不处理
    public static final int ENCODE = 1;// url 编码处理
    public static final int DECCODE = 2;// url 解码处理

    public static HashMap<String, String> getUrlParms(String url) {
        return getUrlParms(url, NO_HANDLE);
    }

    /**
     * The LinkedHashMap keeps query order, and WebUrlContractParam relies on that order when it
     * rebuilds the query. A repeated key overwrites the earlier value but keeps the first
     * position.
     */
    public static HashMap<String, String> getUrlParms(String url, int type) {
        HashMap<String, String> ret = new LinkedHashMap<>();

        if (url != null && !url.equals("")) {
            if (url.contains("?")) {
                // Everything after the first "?" is taken, including any "#fragment".
                String parmsStr = url.substring(url.indexOf("?") + 1);
                if (parmsStr.contains("&")) {
                    String[] strs = parmsStr.split("&");
                    for (int i = 0; strs != null && i < strs.length; i++) {
                        String temp = strs[i];
                        // Splitting happens at the first "=" only, so "t=a=b" gives key "t" and
                        // value "a=b".
                        int index = temp.indexOf("=");
                        // Empty pieces from "&&" are skipped, and String.split already drops
                        // trailing empty pieces.
                        if (!TextUtils.isEmpty(temp)) {
                            if (index != -1) {
                                String key = temp.substring(0, index);
                                String value = temp.substring(index + 1);
                                if (type == DECCODE) {
                                    // The one-argument decode uses the platform default charset
                                    // and turns "+" into a space. A malformed "%" escape throws
                                    // IllegalArgumentException, which reaches the caller.
                                    value = URLDecoder.decode(value);
                                } else if (type == ENCODE) {
                                    value = URLEncoder.encode(value);
                                }
                                ret.put(key, value);
                            } else {
                                // A piece without "=" is stored as a key with an empty value.
                                ret.put(temp, "");
                            }
                        }
                    }
                } else {
                    // A query with no "&" is treated the same way, as a single piece.
                    int index1 = parmsStr.indexOf("=");
                    if (!TextUtils.isEmpty(parmsStr)) {
                        if (index1 != -1) {
                            String key = parmsStr.substring(0, index1);
                            String value = parmsStr.substring(index1 + 1);
                            if (type == DECCODE) {
                                value = URLDecoder.decode(value);
                            } else if (type == ENCODE) {
                                value = URLEncoder.encode(value);
                            }
                            ret.put(key, value);
                        } else {
                            ret.put(parmsStr, "");
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * The flag's key name comes from a string resource. The result is true only when the value is
     * exactly "true" (case-sensitive); requestCode is not read.
     */
    public static boolean judgeDelayLoginParam(Context context, int requestCode, Map<String, String> params) {
        String noLogin = context.getResources().getString(R.string.noLogin);
        if (params.containsKey(noLogin) && "true".equals(params.get(noLogin))) {
            return true;
        }
        return false;
    }

    /**
     * Same check, keyed by the refreshCurrentPage resource string.
     */
    public static boolean judgeDelayLoginParamAndRefresh(Context context, int requestCode, Map<String, String> params) {
        String noLogin = context.getResources().getString(R.string.refreshCurrentPage);
        if (params.containsKey(noLogin) && "true".equals(params.get(noLogin))) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when appfac_target equals "_self"; "_blank" or an absent key gives false.
     */
    public static boolean isSelfWindow(Map<String, String> pair) {
        if (pair.containsKey(WebUrlContractParam.ARGS22)) {
            if (WebUrlContractParam.ARGS23.equals(pair.get(WebUrlContractParam.ARGS22))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从URL中获取 appfactory_tag 的数值，是否传递Token
     * 取不到时默认 2
     */
    public static int getNeedTokenTag(String url) {
        int pageJumpState = 2;

        try {
            // Takes the text after the first occurrence of the tag, e.g.
            // "...?appfactory_tag=1&x=2" gives "=1&x=2", which becomes "1" and then 1. A tag at
            // the very end leaves no split[1]; the exception is caught and the default 2 is kept.
            if (url.contains(ARG3)) {
                String split[] = url.split(ARG3);
                String state = split[1];
                if (state.startsWith("=")) {
                    state = state.substring(1);
                }
                if (state.contains("&")) {
                    state = state.split("&")[0];
                }
                // Only an all-digit, non-empty value is parsed. A digit string too large for int
                // throws NumberFormatException, which is caught and leaves 2.
                String num = "[0-9]*";
                Pattern pattern = Pattern.compile(num);
                Matcher matcher = pattern.matcher(state);
                if (!TextUtils.isEmpty(state) && matcher.matches()) {
                    pageJumpState = Integer.parseInt(state);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageJumpState;
    }


    /**
     * Reads Typeface's private static sSystemFontMap by reflection and returns that map object
     * itself. Any failure, such as a missing field or blocked access, is logged and gives null.
     */
    public static Map<String, Typeface> getSystemFonts() {
        try {
            Field field = Typeface.class.getDeclaredField("sSystemFontMap");
            field.setAccessible(true);
            Map<String, Typeface> typefaces = (Map<String, Typeface>) field.get(Typeface.class);
            return typefaces;
        } catch (Exception e) {
            Log.d("WebViewUtils", "" + e);
            return null;
        }
    }

}
