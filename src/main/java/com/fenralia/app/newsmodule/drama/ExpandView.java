/*
 * Vertical list of profile text lines that shows only the first two until expand is called;
 * collapse hides the rest again.
 */
package com.fenralia.app.newsmodule.drama;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A drama's profile lines ("title：value"), showing the first few until expanded.
 */
public class ExpandView extends LinearLayout {
    /**
     * Children at index 0 and 1 stay visible when collapsed; with five profiles, three are hidden.
     */
    private static final int COLLAPSED_LINES = 2;
    private boolean expand = false;

    public ExpandView(Context context) {
        this(context, null);
    }

    public ExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<DramaHelper.Profiles> profiles) {
        // Old lines are removed first, so calling setData again replaces the lines rather than
        // appending to them.
        removeAllViews();
        for (DramaHelper.Profiles profile : profiles) {
            TextView line = new TextView(getContext());
            line.setTextColor(Color.DKGRAY);
            line.setText(profile.title + "：" + profile.value);
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // The current expand state is kept across new data, not reset.
        showLines();
    }

    public boolean isExpand() {
        return expand;
    }

    public void expand() {
        expand = true;
        showLines();
    }

    public void collapse() {
        expand = false;
        showLines();
    }

    private void showLines() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expand || i < COLLAPSED_LINES ? VISIBLE : GONE);
        }
    }
}
