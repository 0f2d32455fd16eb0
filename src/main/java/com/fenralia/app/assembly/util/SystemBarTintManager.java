/*
 * Adds a plain view, as tall as the status bar and pinned to the top, to the activity's decor
 * view, where it stays hidden until tinting is enabled. The colour and drawable setters only
 * change that view's background, so they work whether they are called before or after enabling.
 * The height is read once, when the manager is built, from the platform's status_bar_height
 * dimension.
 */
package com.fenralia.app.assembly.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Draws a colour or a picture behind a translucent status bar: a view of the status bar's
 * height on top of the window's decor view.
 */
public class SystemBarTintManager {

    private final SystemBarConfig config;
    private final View statusBarTintView;
    private boolean statusBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        config = new SystemBarConfig(activity);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        statusBarTintView.setVisibility(View.GONE);
        decorView.addView(statusBarTintView);
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    /**
     * The flag is kept apart from the view so isStatusBarTintEnabled reports it without reading
     * the view's visibility.
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public boolean isStatusBarTintEnabled() {
        return statusBarTintEnabled;
    }

    public void setStatusBarTintColor(int color) {
        statusBarTintView.setBackgroundColor(color);
    }

    public void setStatusBarTintDrawable(Drawable drawable) {
        statusBarTintView.setBackground(drawable);
    }

    /** Sizes of the system bars of the activity's screen. */
    public static class SystemBarConfig {
        private final int statusBarHeight;

        SystemBarConfig(Activity activity) {
            Resources res = activity.getResources();
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            // When the platform has no such dimension, the height is 0, so the tint view takes no
            // space and nothing shows even when enabled.
            statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }
}
