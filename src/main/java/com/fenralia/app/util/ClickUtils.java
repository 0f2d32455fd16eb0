package com.fenralia.app.util;

import android.view.View;

/**
 * Keeps a view from being tapped again at once.
 */
public class ClickUtils {

    public static final long DELAY = 1000;

    /** Makes the view unclickable for a second. */
    public static void delayClickable(final View view) {
        if (view == null) return;
        view.setClickable(false);
        // A second call within the second posts another enable, so the view becomes clickable
        // again one second after the first call.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, DELAY);
    }
}
