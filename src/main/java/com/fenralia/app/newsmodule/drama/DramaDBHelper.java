package com.fenralia.app.newsmodule.drama;

import android.content.Context;

/**
 * Local store the drama screen opens for its context; nothing is written to or read from it yet.
 */
public class DramaDBHelper {
    private final Context context;

    public DramaDBHelper(Context context) {
        // The application context, so holding it keeps no activity alive.
        this.context = context.getApplicationContext();
    }
}
