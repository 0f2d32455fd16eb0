package com.fenralia.app.assembly.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's small key-value settings (follow and subscribe flags, the spider authorization,
 * paused playback), kept in one shared preferences file.
 */
public class ConfiguRation {

    /**
     * Renaming this file loses every stored setting, because the old file is no longer read.
     */
    public static final String NAME = "appfactory_configuration";

    private final SharedPreferences preferences;

    public ConfiguRation(Context context) {
        // The application context keeps this object from holding an activity alive.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getShardBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void shardBoolean(String key, boolean value) {
        // apply writes to disk in the background. A read made straight after already sees the new
        // value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getShardString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void shardString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
