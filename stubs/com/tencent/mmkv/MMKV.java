/*
 * Stand-in for Tencent MMKV (served as com.tencent:mmkv, but its store is native code built only
 * for Android ABIs, which cannot load on the JVM that runs the Robolectric tests). Same class
 * name, so it replaces the AAR's class: a real key-value store backed by SharedPreferences (one
 * preferences file per store, "mmkv_" + id). Values of any type live under one key space, as in
 * MMKV; reading a key as another type converts where it can (numbers, booleans) and otherwise
 * answers the default. Parcelables are stored as their marshalled bytes, Base64-encoded behind a
 * marker.
 * MMKV.initialize(context) must be called first, as with the real library.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    /** Marks a stored Parcelable, so that plain strings are never read as one. */
    private static final String PARCEL_MARK = "@mmkv-parcelable:";
    private static final Map<String, MMKV> STORES = new HashMap<>();
    private static Context appContext;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Returns the folder the store keeps its files in (the app's shared preferences). */
    public static String initialize(Context context) {
        synchronized (STORES) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        // Answers the shared_prefs folder, where MMKV itself answers an "mmkv" folder under the
        // app's files directory.
        return appContext.getFilesDir().getParent() + "/shared_prefs";
    }

    public static MMKV defaultMMKV() {
        synchronized (STORES) {
            if (appContext == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            MMKV store = STORES.get(DEFAULT_ID);
            if (store == null) {
                store = new MMKV(appContext.getSharedPreferences("mmkv_" + DEFAULT_ID, Context.MODE_PRIVATE));
                STORES.put(DEFAULT_ID, store);
            }
            return store;
        }
    }

    // ---- writing ----

    public boolean encode(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        // Always true here, where MMKV returns whether its write succeeded.
        return true;
    }

    public boolean encode(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        return true;
    }

    public boolean encode(String key, String value) {
        if (value == null) return removeKey(key);
        prefs.edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) return removeKey(key);
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            prefs.edit().putString(key, PARCEL_MARK + Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).apply();
        } finally {
            parcel.recycle();
        }
        return true;
    }

    public MMKV putBoolean(String key, boolean value) {
        encode(key, value);
        return this;
    }

    public MMKV putInt(String key, int value) {
        encode(key, value);
        return this;
    }

    public MMKV putString(String key, String value) {
        encode(key, value);
        return this;
    }

    public MMKV putStringSet(String key, Set<String> values) {
        if (values == null) {
            removeKey(key);
        } else {
            prefs.edit().putStringSet(key, new HashSet<>(values)).apply();
        }
        return this;
    }

    public void removeValueForKey(String key) {
        removeKey(key);
    }

    private boolean removeKey(String key) {
        prefs.edit().remove(key).apply();
        return true;
    }

    // ---- reading ----

    private Object raw(String key) {
        return prefs.getAll().get(key);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = raw(key);
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).longValue() != 0;
        return defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return decodeBool(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        Object v = raw(key);
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        Object v = raw(key);
        if (v instanceof Number) return ((Number) v).intValue();
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        return defaultValue;
    }

    public String getString(String key, String defaultValue) {
        Object v = raw(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        Object v = raw(key);
        return v instanceof Set ? new HashSet<>((Set<String>) v) : defaultValue;
    }

    /** The stored Parcelable of that class, or null when none is stored or it cannot be read. */
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        Object v = raw(key);
        if (!(v instanceof String) || !((String) v).startsWith(PARCEL_MARK)) return null;
        byte[] bytes = Base64.decode(((String) v).substring(PARCEL_MARK.length()), Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Field field = tClass.getField("CREATOR");
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) field.get(null);
            return tClass.cast(creator.createFromParcel(parcel));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }
}
