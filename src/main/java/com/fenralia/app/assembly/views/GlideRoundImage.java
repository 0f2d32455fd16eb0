package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * A round avatar loaded from the network, with a chosen placeholder.
 */
public class GlideRoundImage extends CircularImageViewX {

    public GlideRoundImage(Context context) {
        super(context);
    }

    public GlideRoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideRoundImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the url, showing the placeholder while it loads and if it fails. */
    public void load(String url, Drawable placeholder) {
        // The placeholder is set first, so it is in place before load(url) runs.
        defaultDrawable = placeholder;
        load(url);
    }
}
