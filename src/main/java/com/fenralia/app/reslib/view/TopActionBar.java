package com.fenralia.app.reslib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;

/**
 * The title bar of a navigation page: a centred title, or the app's title picture (a drawable
 * named "top_bar_title") where the app ships one.
 */
public class TopActionBar extends FrameLayout {

    private TextView titleView;
    private ImageView titleImage;

    public TopActionBar(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String title) {
        // Hides any title picture, so the text and the picture never show together.
        if (titleImage != null) titleImage.setVisibility(GONE);
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
    }

    /**
     * Shows the app's title picture in place of the text; false when the app has none, so the
     * caller sets a text title.
     */
    public boolean setTopBarTitile(String title) {
        int res = Utility.getResId(getContext(), "top_bar_title", "drawable");
        // A non-positive id counts as no picture, and the text title stays as it is.
        if (res <= 0) return false;
        // The image view is created once and reused on later calls.
        if (titleImage == null) {
            titleImage = new ImageView(getContext());
            titleImage.setAdjustViewBounds(true);
            // It fills the bar's height; adjustViewBounds lets the width follow the picture's
            // aspect ratio.
            addView(titleImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        titleImage.setImageResource(res);
        // The title is kept as the picture's content description.
        titleImage.setContentDescription(title);
        titleImage.setVisibility(VISIBLE);
        titleView.setVisibility(GONE);
        return true;
    }

    /** Lets go of the views; the bar is not used afterwards. */
    public void destory() {
        // titleView is null afterwards, so setTitle and setTopBarTitile must not be called again.
        removeAllViews();
        titleView = null;
        titleImage = null;
    }
}
