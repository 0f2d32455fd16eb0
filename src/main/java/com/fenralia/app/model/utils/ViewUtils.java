/*
 * Static view helpers: finding the host activity behind wrapped contexts, building RecyclerView
 * layout managers that never reverse their order, and reading the status bar height. It also shows
 * short toasts and snackbars, which do nothing for a null target, and tints a mutated copy of a
 * drawable.
 */
package com.fenralia.app.model.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

/**
 * 视图相关的通用方法
 */
public class ViewUtils {

    /**
     * 沿 ContextWrapper 链（如 TintContextWrapper）找到宿主 Activity，找不到时返回 null
     */
    public static FragmentActivity searchTintContextHostActivity(Context context) {
        Context current = context;
        // The loop stops at the first context that is not a ContextWrapper, or at null, so a chain
        // without an activity ends in null.
        while (current instanceof ContextWrapper) {
            // Tested before unwrapping because FragmentActivity is itself a ContextWrapper.
            if (current instanceof FragmentActivity) {
                return (FragmentActivity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    /**
     * @param vertical true 为纵向列表，false 为横向
     */
    public static LinearLayoutManager generateRecyclerLinearLayoutManager(Context context, boolean vertical) {
        // The final false keeps normal order, so item 0 sits at the top or left.
        return new LinearLayoutManager(context, vertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
    }

    public static GridLayoutManager generateRecyclerGridLayoutManager(Context context, boolean vertical, int spanCount) {
        return new GridLayoutManager(context, spanCount, vertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
    }

    public static int getStatusBarHeight(Resources resources) {
        // The dimension is looked up in the platform's own resources; if the name is absent the id
        // is 0 and the height falls back to 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static void showToast(Context context, String msg) {
        if (context != null) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context != null) Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showSnackBar(View view, String msg) {
        if (view != null) Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

    public static void showSnackBar(View view, int resId) {
        if (view != null) Snackbar.make(view, resId, Snackbar.LENGTH_SHORT).show();
    }

    public static Drawable tintDrawable(int color, int resId, Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) return null;
        // mutate gives this drawable its own state, so the tint does not carry over to other
        // drawables loaded from the same resource.
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
