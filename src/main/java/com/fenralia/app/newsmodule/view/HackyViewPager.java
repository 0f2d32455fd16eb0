/*
 * ViewPager that catches an IllegalArgumentException thrown by ViewPager's touch interception and
 * reports no interception, so the event goes on to the children. The code-only constructor also
 * sets match-parent layout params and a black background, while the XML constructor sets neither.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.newsmodule.R;

public class HackyViewPager extends ViewPager {
    public HackyViewPager(Context context) {
        super(context);
        ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.MATCH_PARENT;
        setBackgroundColor(getResources().getColor(R.color.black));
        setLayoutParams(lp);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
