/*
 * Stand-in for Fresco 2.5's SimpleDraweeView (replaces the served class; see Fresco): the served drawee view with its
 * generic hierarchy, shown through the controllers the app sets. It loads while it is itself visible (Fresco's legacy
 * visibility handling): Robolectric reports a test's windows as hidden, and a drawee in a hidden window loads nothing.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;

public class SimpleDraweeView extends GenericDraweeView {

    public SimpleDraweeView(Context context) {
        super(context);
        setLegacyVisibilityHandlingEnabled(true);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        // The actualImageUri attribute is ignored here, unlike Fresco's SimpleDraweeView, which
        // loads it.
        super(context, attrs);
        setLegacyVisibilityHandlingEnabled(true);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLegacyVisibilityHandlingEnabled(true);
    }
}
