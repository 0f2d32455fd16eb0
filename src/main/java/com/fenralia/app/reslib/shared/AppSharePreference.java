/*
 * Static helpers over SharedPreferences files opened in private mode, each named by the caller.
 * saveData writes a map of typed values and commits. saveSetStringData stores a single string set
 * under a key equal to the file name and applies it. getSharedData returns every entry in a file,
 * and clearShareData empties one. StatisticService reads and writes its activation flag through
 * saveData and getSharedData, using one name for both the file and the key.
 */
package com.fenralia.app.reslib.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

public  class AppSharePreference {

    public static <E> void saveData(String name, Map<String ,E> data, Context context) {
        // Nothing is written for an empty name, a null context or an empty map.
        if (!TextUtils.isEmpty(name) && data != null && data.size() >= 1
                && context != null) {
            SharedPreferences pref = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            for (Map.Entry<String, ? extends Object> entry : data.entrySet()) {
                // Entries with empty keys are skipped, and so are values of any type other than
                // the six handled below, so only the rest reach the commit.
                if (!TextUtils.isEmpty(entry.getKey())) {
                    if (entry.getValue() instanceof String) {
                        editor.putString(entry.getKey(), (String) entry.getValue());
                    } else if (entry.getValue() instanceof Integer) {
                        editor.putInt(entry.getKey(), (int) entry.getValue());
                    } else if (entry.getValue() instanceof Float) {
                        editor.putFloat(entry.getKey(), (float) entry.getValue());
                    } else if (entry.getValue() instanceof Boolean) {
                        editor.putBoolean(entry.getKey(), (boolean) entry.getValue());
                    } else if (entry.getValue() instanceof Long) {
                        editor.putLong(entry.getKey(), (long) entry.getValue());
                    } else if (entry.getValue() instanceof java.util.Set) {
                        editor.putStringSet(entry.getKey(), (Set<String>) entry.getValue());
                    }
                }
            }
            // commit writes to disk before returning, unlike the apply used in saveSetStringData.
            editor.commit();
        }
    }

    public static void saveSetStringData(String name,
                                         Set<String> data, Context context) {
        if (!TextUtils.isEmpty(name) && data != null && data.size() >= 1
                && context != null) {
            SharedPreferences pref = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // The set is stored under a key equal to the file name, so it must be read back from
            // getSharedData(name) by that same key.
            editor.putStringSet(name, data);
            editor.apply();
        }
    }

    public static Map<String, ?> getSharedData(String name,
                                                        Context context) {
        if (!TextUtils.isEmpty(name) && context != null) {
            SharedPreferences pref = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            return pref.getAll();
        }
        // Null is returned only for an empty name or a null context; callers that read the map
        // directly must pass a non-empty name.
        return null;
    }

    public static void clearShareData(String name,
                                          Context context) {
        if (!TextUtils.isEmpty(name) && context != null) {
            SharedPreferences pref = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.clear();
            editor.commit();
        }
    }
}
