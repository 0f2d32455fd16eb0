/*
 * Stores cache entries in one private Android SharedPreferences file and fixes the serializable
 * type to String, so every value maps onto a native preferences type. Every method reopens the
 * preferences by name from the application context. Each write uses a fresh editor committed with
 * apply(), and each read returns a fixed default when the key is absent. All types share one key
 * space, so a key should be read back with the type it was written with.
 */
package com.fenralia.datacollect.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * 使用preferences缓存数据
 */
public class SharedPreferencesCache implements ICacheStrategy<String> {

    /**
     * Name of the preferences file; every method of this class opens this same file.
     */
    private final String KEY_CACHE = "com.fenralia.datacollect";

    private Context mContext;

    public SharedPreferencesCache(Context context) {
        // Keeps the application context instead of the one passed in, so the cache is not tied to
        // a shorter-lived component.
        mContext = context.getApplicationContext();
    }

    @Override
    public void cacheString(String key, String value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this sees the new value.
        editor.apply();
    }

    @Override
    public void cacheStringSet(String key, Set<String> list) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).edit();
        editor.putStringSet(key, list);
        editor.apply();
    }

    @Override
    public void cacheInt(String key, int value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    @Override
    public void cacheLong(String key, long value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    @Override
    public void cacheFloat(String key, float value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    @Override
    public void cacheBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    @Override
    public void cacheSerializable(String key, String obj) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).edit();
        // Since T is String here, this behaves like cacheString and writes to the same key space,
        // so either one overwrites the other's value for an equal key.
        editor.putString(key, obj);
        editor.apply();
    }

    @Override
    public void remove(String key) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.apply();
    }

    @Override
    public void clear() {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).edit();
        // Removes every key in this preferences file, whichever method wrote it.
        editor.clear();
        editor.apply();
    }

    @Override
    public String getString(String key) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    @Override
    public Set<String> getStringSet(String key) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE);
        return preferences.getStringSet(key, new HashSet<String>());
    }

    @Override
    public int getInt(String key) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE);
        // A missing key reads as -1, the same as a stored -1; getLong and getFloat follow the same
        // rule, and getString and getSerializable return an empty string.
        return preferences.getInt(key, -1);
    }

    @Override
    public long getLong(String key) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE);
        return preferences.getLong(key, -1L);
    }

    @Override
    public float getFloat(String key) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE);
        return preferences.getFloat(key, -1f);
    }

    @Override
    public boolean getBoolean(String key) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }

    @Override
    public String getSerializable(String key) {
        SharedPreferences preferences = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    @Override
    public void destroy() {
        // Drops the context reference; every other method reads mContext, so the instance must not
        // be used after this.
        mContext = null;
    }
}
