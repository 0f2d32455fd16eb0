/*
 * Stand-in for the Baidu wallet SDK's ResUtils (not served): resources looked up by name in the
 * app's package. A name the app does not define gives 0 (ids, colours) or "" (strings).
 */
package com.baidu.wallet.core.utils;

import android.content.Context;

public class ResUtils {
    private ResUtils() {
    }

    private static int find(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int string(Context context, String name) {
        return find(context, name, "string");
    }

    public static String getString(Context context, String name) {
        int id = string(context, name);
        return id == 0 ? "" : context.getString(id);
    }

    public static int drawable(Context context, String name) {
        return find(context, name, "drawable");
    }

    public static int id(Context context, String name) {
        return find(context, name, "id");
    }

    public static int layout(Context context, String name) {
        return find(context, name, "layout");
    }

    public static int style(Context context, String name) {
        return find(context, name, "style");
    }

    public static int getColor(Context context, String name) {
        int id = find(context, name, "color");
        return id == 0 ? 0 : context.getResources().getColor(id);
    }
}
