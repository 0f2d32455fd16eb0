/*
 * Carousel over a ViewPager whose adapter, when there are two or more items, adds a copy of the
 * last item before the first and a copy of the first after the last. When scrolling settles on a
 * copy, the page listener jumps without animation to the matching real page, so swiping appears
 * endless. Auto switching posts switchTask, which advances one page and reposts itself. Touches,
 * pausing, detaching and cleanAll cancel it, and restartSwitch reposts it. Callers add items, set
 * the handlers, then call updateLayout.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环轮播：多于一项时首尾各多放一页，滑到边上的副本页后无动画跳回对应的真实页；autoSwitch 时每 switchInterval 毫秒切到下一页。
 * 页面由 onLooperPagerHandle 创建和填充。
 */
public class LoopPager extends FrameLayout {

    public ViewPager viewPager;
    public OnLooperPagerHandle onLooperPagerHandle;
    public OnItemClickListener onItemClickListener;
    public boolean autoSwitch;
    /**
     * Delay in milliseconds before the first auto switch and between switches.
     */
    public int switchInterval = 3000;

    private final List<ImageItem> items = new ArrayList<>();
    private final LoopAdapter adapter = new LoopAdapter();
    /**
     * Set only by pauseSwitch and resumeSwitch; while it is true, no switch is posted, even after
     * touches or reattachment.
     */
    private boolean paused;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            if (canSwitch()) {
                // Advancing from the last real page lands on the trailing copy, and the idle
                // handler then snaps back to page 1.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                postDelayed(this, switchInterval);
            }
        }
    };

    public interface OnLooperPagerHandle {
        /**
         * 选中某页时回调，index 为真实下标
         */
        void onLoopPageSelected(int index);

        /**
         * 滑动停下后回调当前真实下标（跳过首尾副本页）
         */
        void onLoopPageSelectedReallyReallyIndex(int index);

        void displayImage(Context context, ImageItem item, View view);

        View createImageView(Context context, ImageItem item);
    }

    public interface OnItemClickListener {
        void onClick(LoopPager pager, int index, Object item);
    }

    public static class ImageItem {
        public int index;
        public Object data;

        public ImageItem(int index, Object data) {
            this.index = index;
            this.data = data;
        }
    }

    public LoopPager(Context context) {
        this(context, null);
    }

    public LoopPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Also reported for the copies, through realIndex, so selecting the leading copy
                // reports the last item.
                if (onLooperPagerHandle != null && !items.isEmpty()) {
                    onLooperPagerHandle.onLoopPageSelected(realIndex(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != ViewPager.SCROLL_STATE_IDLE || items.isEmpty()) {
                    return;
                }
                int position = viewPager.getCurrentItem();
                if (isLoop()) {
                    // With 3 items the pages are 0 to 4: page 0 copies item 2 and jumps to page 3,
                    // and page 4 copies item 0 and jumps to page 1.
                    if (position == 0) {
                        viewPager.setCurrentItem(items.size(), false);
                    } else if (position == items.size() + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
                if (onLooperPagerHandle != null) {
                    // Reads the current item again after any jump, so the reported index is that
                    // of the real page.
                    onLooperPagerHandle.onLoopPageSelectedReallyReallyIndex(realIndex(viewPager.getCurrentItem()));
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<ImageItem> getItems() {
        return items;
    }

    /**
     * Items are not shown until updateLayout notifies the adapter; the stored index does not set
     * the item's position.
     */
    public void addItem(int index, Object data) {
        items.add(new ImageItem(index, data));
    }

    public void cleanAll() {
        // Auto switching restarts on the next updateLayout, resumeSwitch, touch release or
        // reattachment.
        removeCallbacks(switchTask);
        items.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 加完数据后调用：刷新页面、回到第一项并按 autoSwitch 开始轮播
     */
    public void updateLayout() {
        adapter.notifyDataSetChanged();
        // Page 1 is the first real item when looping; with zero or one item there are no copies,
        // so page 0 is used.
        viewPager.setCurrentItem(isLoop() ? 1 : 0, false);
        if (onLooperPagerHandle != null && !items.isEmpty()) {
            onLooperPagerHandle.onLoopPageSelected(0);
            onLooperPagerHandle.onLoopPageSelectedReallyReallyIndex(0);
        }
        restartSwitch();
    }

    public void pauseSwitch() {
        paused = true;
        removeCallbacks(switchTask);
    }

    public void resumeSwitch() {
        paused = false;
        restartSwitch();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Holding a finger down stops auto switching; lifting or cancelling starts the full
        // interval again, when switching is allowed.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(switchTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartSwitch();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartSwitch();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(switchTask);
    }

    private void restartSwitch() {
        // Removing first keeps at most one switchTask pending, however often this is called.
        removeCallbacks(switchTask);
        if (canSwitch()) {
            postDelayed(switchTask, switchInterval);
        }
    }

    private boolean canSwitch() {
        return autoSwitch && !paused && isLoop();
    }

    private boolean isLoop() {
        return items.size() > 1;
    }

    private int realIndex(int position) {
        if (!isLoop()) {
            return position;
        }
        int n = items.size();
        // Adding n before the second modulo keeps the result non-negative: position 0 with n 3
        // gives -1 % 3 = -1, then (-1 + 3) % 3 = 2.
        return ((position - 1) % n + n) % n;
    }

    private class LoopAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return isLoop() ? items.size() + 2 : items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int index = realIndex(position);
            final ImageItem item = items.get(index);
            View view = onLooperPagerHandle != null
                    ? onLooperPagerHandle.createImageView(container.getContext(), item)
                    : new View(container.getContext());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // index is the real item index, so a copy and its real page report the
                        // same item.
                        onItemClickListener.onClick(LoopPager.this, index, item.data);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate all live pages, so
            // changed items are rebuilt.
            return POSITION_NONE;
        }
    }
}
