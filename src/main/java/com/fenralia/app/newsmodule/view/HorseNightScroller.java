/*
 * ScrollView that passes all construction and layout straight to ScrollView, and adds only a
 * public AtomicInteger field initialised to 1 that other code can read or update.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.concurrent.atomic.AtomicInteger;

public class HorseNightScroller extends ScrollView {
    public HorseNightScroller(Context context) {
        super(context);
    }

    public HorseNightScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorseNightScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AtomicInteger atomicInteger = new AtomicInteger(1);

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }
}
