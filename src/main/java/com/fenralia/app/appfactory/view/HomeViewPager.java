/*
 * A ViewPager whose paging can be switched off through canTouch, which starts false. While it is
 * false, every touch event is consumed without paging, and scrollTo is ignored unless x is exactly
 * the current item's offset.
 */
package com.fenralia.app.appfactory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class HomeViewPager extends ViewPager {


    public HomeViewPager(Context context) {
        super(context);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (!canTouch) {
            // Page width is taken from the pager itself, so no child lookup is needed.
            int pageWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            // For example, with a 1080px page at item 2, only x = 2160 passes.
            if (getCurrentItem() * pageWidth == x) {
                super.scrollTo(x, y);
            }
        } else {
            super.scrollTo(x, y);
        }

    }

    public boolean canTouch;

    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);

    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canTouch) {
            return super.onTouchEvent(ev);
        }
        return true;
    }

}
