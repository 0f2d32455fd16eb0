/*
 * Static helpers that treat null input as empty: isEmpty accepts a null list, and null2Value
 * returns a fallback for a null string, with the one-argument form passing an empty default.
 */
package com.meltarex.basemarqueeview.util;

import java.util.List;

public class ValueUtil {

    private ValueUtil() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static String null2Value(String str) {
        return null2Value(str, "");
    }

    public static String null2Value(String str, String defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        return str;
    }
}
