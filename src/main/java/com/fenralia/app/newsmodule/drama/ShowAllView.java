package com.fenralia.app.newsmodule.drama;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * The drama screen's panel listing all of a drama's extras under a title; the screen shows and
 * dismisses it, and listens to taps on mShowAllList.
 */
public class ShowAllView extends LinearLayout {
    public final ListView mShowAllList;
    public final PianhuaAdapter mShowAallAdapter = new PianhuaAdapter();
    private final TextView titleView;

    public ShowAllView(Context context) {
        this(context, null);
    }

    public ShowAllView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setTextColor(Color.BLACK);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mShowAllList = new ListView(context);
        mShowAllList.setAdapter(mShowAallAdapter);
        // The list fills the space under the title.
        addView(mShowAllList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Hidden until show().
        setVisibility(GONE);
    }

    public void setData(List<DramaHelper.DramaRelatedInfos> data) {
        // true lifts the three-row cap, so every extra is listed.
        mShowAallAdapter.setData(data, true);
    }

    public void setTitles(String title) {
        titleView.setText(title);
    }

    /**
     * True only while the panel and its container can be seen; the screen's close button hides
     * the container alone.
     */
    public boolean isShow() {
        return isShown();
    }

    public void show() {
        setVisibility(VISIBLE);
        // The container is shown too, because the close button hides only the container.
        if (getParent() instanceof View) {
            ((View) getParent()).setVisibility(VISIBLE);
        }
    }

    public void dismiss() {
        // Only the panel is hidden. The container keeps its visibility.
        setVisibility(GONE);
    }
}
