/*
 * ViewPager that, when allowLeftRightTouch is false, lets only chosen horizontally scrolling
 * descendants receive sideways drags. On ACTION_DOWN, onInterceptTouchEvent records the down point
 * and rebuilds resultViewList by walking the visible view tree. dispatchTouchEvent then checks
 * each horizontal-dominant move against those views' screen bounds. Changing the current item also
 * schedules a relayout and redraw after DELAY. updateItemFragment reaches into the pager's private
 * item list by reflection to rebuild one page.
 */
package com.fenralia.app.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.assembly.util.Reflect;

import java.util.ArrayList;
import java.util.List;

public class XViewPager extends ViewPager implements Runnable {

    public boolean allowLeftRightTouch = true;

    /**
     * Down point in view coordinates, set on ACTION_DOWN and compared against each ACTION_MOVE.
     */
    float downX, downY;

    List<View> resultViewList;

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Matched by exact class name with case ignored, so subclasses of these views do not match
     * through contains.
     */
    public String classNames[] = new String[]{HorizontalScrollView.class.getName(), ViewPager.class.getName(), RecyclerView.class.getName()};

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();


            if (!allowLeftRightTouch && getVisibility() == VISIBLE) {


                // The list is reused between gestures and cleared, so views from an earlier tree
                // walk are not hit-tested.
                if (resultViewList == null) resultViewList = new ArrayList<>();
                resultViewList.clear();

                findWantNoInterceptView(this, classNames);
            }

        }


        return super.onInterceptTouchEvent(ev);
    }


    /**
     * 查找可自行处理水平滑动、不应被本ViewPager拦截的子view
     *
     * @see XViewPager#classNames
     */
    public void findWantNoInterceptView(ViewGroup viewGroup, String classNames[]) {
        // The pager itself never counts as a match, only its descendants.
        boolean isfound = viewGroup != this ? contains(classNames, viewGroup) : false;

        //本身
        if (isfound && !resultViewList.contains(viewGroup))
            resultViewList.add(viewGroup);

        //子view
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            //不需要匹配不显示的view
            if (childView.getVisibility() != View.VISIBLE) {
                continue;
            }

            //多层级
            if (childView instanceof ViewGroup) {

                if (childView instanceof RecyclerView) {
                    RecyclerView recyclerView = ((RecyclerView) childView);
                    // A RecyclerView with a horizontal LinearLayoutManager is added and still
                    // searched. A vertical one is only searched, and the continue skips the match
                    // check below.
                    if (
                            recyclerView.getLayoutManager() != null &&
                                    recyclerView.getLayoutManager() instanceof LinearLayoutManager
                    ) {
                        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                        if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
                            if (!resultViewList.contains(childView)) {
                                resultViewList.add(childView);
                            }
                        } else {
                            findWantNoInterceptView(((ViewGroup) childView), classNames);
                            continue;
                        }
                    }
                } else if (childView instanceof ViewPager) {

                    // Nested ViewPagers are added whether or not their class name matches exactly.
                    if (!resultViewList.contains(childView)) {

                        resultViewList.add(childView);
                    }
                }


                findWantNoInterceptView(((ViewGroup) childView), classNames);
            } else {
                // Leaf views are matched only by class name.
                isfound = contains(classNames, childView);
            }

            if (isfound && (!resultViewList.contains(childView)))
                resultViewList.add(childView);
        }
    }

    /**
     * Bounds come from screen position and are compared with the touch point in screen
     * coordinates.
     */
    boolean hitTest(MotionEvent e, View v) {
        // A view at screen (100, 200) measuring 300 by 50 is hit only by raw points with x from
        // 101 to 399 and y from 201 to 249.
        Rect r = new Rect();
        int loc[] = new int[2];
        v.getLocationInWindow(loc);
        v.getLocationOnScreen(loc);
        r.right = loc[0] + v.getMeasuredWidth();
        r.bottom = loc[1] + v.getMeasuredHeight();


        int x = (int) e.getRawX();
        int y = (int) e.getRawY();
        return x > loc[0] && y > loc[1] && r.contains(x, y);
    }

    boolean contains(String classNames[], View view) {
        String name = view.getClass().getName();
        for (String className : classNames) {
            if (className.equalsIgnoreCase(name))
                return true;
        }
        return false;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float evX = ev.getX();
            float evY = ev.getY();
            //水平方向偏移大

            if (!allowLeftRightTouch && Math.abs(evX - downX) > Math.abs(evY - downY)) {
                // A move counts as horizontal when its x offset from the down point exceeds its y
                // offset, as with 40 across and 10 down.
                View findTo = null;
                if (resultViewList != null) {
                    for (View vv : resultViewList) {
                        if (hitTest(ev, vv)) {
                            findTo = vv;
                            break;
                        }
                    }
                }

                // A horizontal move that lands on no listed view is swallowed: true is returned
                // without dispatching, so neither the pager nor its children see it.
                if (resultViewList == null || findTo == null)
                    return true;

                //如果找到就不需要父view（viewpager）拦截了
                findTo.getParent().requestDisallowInterceptTouchEvent(true);

                // The found view's parent has been told not to intercept before normal dispatch
                // continues.
                return super.dispatchTouchEvent(ev);
            }

        }
        return super.dispatchTouchEvent(ev);
    }

    public void updateItemFragment(int index, Fragment fragment) {
        // Reads the pager's item list field mItems through Reflect and drops only the first entry
        // whose position equals index. It then calls populate with index so the page can be built
        // again.
        Reflect reflect = Reflect.on(this);
        List items = (List) reflect.get("mItems");
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            Reflect itemitem = Reflect.on(item);
            if ((Integer) itemitem.get("position") == index) {
                items.remove(i);

                break;
            }
        }

        reflect.call("populate", index);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);

        // Each call posts run again after DELAY; earlier posts are not removed, so rapid calls
        // queue several runs.
        postDelayed(this, DELAY);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);

        postDelayed(this, DELAY);
    }


    /**
     * Milliseconds to wait before run forces a relayout and redraw.
     */
    static final int DELAY = 500;

    @Override
    public void run() {
        requestLayout();
        postInvalidate();
    }
}
