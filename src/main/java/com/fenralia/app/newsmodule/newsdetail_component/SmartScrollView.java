/*
 * Extends ScrollView to report top and bottom arrivals to one listener, set through
 * setScanScrollChangedListener. Every scroll change passes through onScrollChanged, which checks
 * the new vertical offset.
 */
package com.fenralia.app.newsmodule.newsdetail_component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener each time a scroll reaches the top or the bottom of its
 * content.
 */
public class SmartScrollView extends ScrollView {
    private ISmartScrollChangedListener mSmartScrollChangedListener;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        mSmartScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Changes that keep the same vertical offset are ignored, and so is everything while no
        // listener is set.
        if (mSmartScrollChangedListener == null || t == oldt) {
            return;
        }
        View content = getChildAt(0);
        // Top is checked first, so content no taller than the view reports only top at offset 0.
        // Bottom means the offset plus the view height reaches the first child's measured height:
        // a 600 px view over 1500 px content reports bottom at offset 900 or more.
        if (t == 0) {
            mSmartScrollChangedListener.onScrolledToTop();
        } else if (content != null && t + getHeight() >= content.getMeasuredHeight()) {
            mSmartScrollChangedListener.onScrolledToBottom();
        }
    }

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }
}
