/*
 * Turns sizes given in pixels of the 750-wide design into screen pixels by the ratio of screen
 * width to 750, and writes them into text sizes, layout params and margins. The static helpers
 * read the system display width on each call, while setLayoutSize34 uses the width taken when the
 * instance was made.
 */
package com.fenralia.appcloud.project.gxapp.model.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Sizes of the gxapp screens are given in pixels of a 750 pixel wide design and scaled to the
 * screen's width.
 */
public class SizeUtils {

    public static final float DESIGN_WIDTH = 750f;

    private final int screenWidth;

    public SizeUtils(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int scale(double designPx) {
        // On a 1080-pixel-wide screen, 100 design pixels become round(100 * 1080 / 750) = 144.
        return (int) Math.round(designPx * Resources.getSystem().getDisplayMetrics().widthPixels / DESIGN_WIDTH);
    }

    public static void setTextSize(TextView textView, float designPx) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(designPx));
    }

    public static void setLayoutSizeHeight(View view, double designHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet given layout params gets fresh ones that fill the parent's width.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scale(designHeight));
        } else {
            params.height = scale(designHeight);
        }
        view.setLayoutParams(params);
    }

    public static void setLayoutSize(View view, double designWidth, double designHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(scale(designWidth), scale(designHeight));
        } else {
            params.width = scale(designWidth);
            params.height = scale(designHeight);
        }
        view.setLayoutParams(params);
    }

    /**
     * Margins of a view inside a RelativeLayout.
     */
    public static void setRelativeLayoutMargin(View view, double left, double top, double right, double bottom) {
        // The view's params must be RelativeLayout.LayoutParams, since any other kind fails this
        // cast.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(scale(left), scale(top), scale(right), scale(bottom));
        view.setLayoutParams(params);
    }

    /**
     * Gives the view a 4:3 shape from its width: its laid-out width, else a third of the screen as
     * in the three-column picture grid.
     */
    public void setLayoutSize34(View view) {
        // Before layout getWidth() is 0. On a 1080-wide screen the width then falls back to 360,
        // and the height becomes 360 * 3 / 4 = 270.
        int width = view.getWidth() > 0 ? view.getWidth() : screenWidth / 3;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 3 / 4);
        } else {
            params.height = width * 3 / 4;
        }
        view.setLayoutParams(params);
    }
}
