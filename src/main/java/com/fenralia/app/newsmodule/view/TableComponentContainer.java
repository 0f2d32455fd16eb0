/*
 * Adds nothing to FrameLayout: its three constructors pass straight to the matching FrameLayout
 * constructors, so it can be created in code or inflated from XML with attributes and a style.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TableComponentContainer extends FrameLayout {

    public TableComponentContainer(Context context) {
        super(context);
    }

    public TableComponentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableComponentContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
