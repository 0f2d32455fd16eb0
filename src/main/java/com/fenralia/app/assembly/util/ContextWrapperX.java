package com.fenralia.app.assembly.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

/**
 * A context whose resources use the app's chosen language rather than the system's.
 */
public class ContextWrapperX extends ContextWrapper {

    public ContextWrapperX(Context base) {
        super(base);
    }

    /**
     * Sets the locale language_country on the context's configuration (and, with updateDefault,
     * as the process default) and returns a context that uses it. An empty language keeps the
     * system one.
     */
    public static ContextWrapperX wrap(Context context, String language, String country, boolean updateDefault) {
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        if (!TextUtils.isEmpty(language)) {
            // A null country becomes empty, because Locale throws on null.
            Locale locale = new Locale(language, country == null ? "" : country);
            // Changes the default for the whole process. It applies to formats made afterwards,
            // such as DateParse's per-call formats.
            if (updateDefault) Locale.setDefault(locale);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.setLocales(new LocaleList(locale));
            } else {
                config.locale = locale;
            }
            // Right-to-left languages also flip the layout direction.
            config.setLayoutDirection(locale);
            // From N_MR1 the change lives only in the returned context. Before that,
            // updateConfiguration changes the shared Resources in place, so the original context
            // sees it too.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                context = context.createConfigurationContext(config);
            } else {
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        // Always wraps, even when the language is empty and nothing changed.
        return new ContextWrapperX(context);
    }

    /** The first locale of the configuration. */
    public static Locale getSystemLocale(Configuration config) {
        // The first locale is the preferred one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }
}
