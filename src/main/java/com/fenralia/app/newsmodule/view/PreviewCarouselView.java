/*
 * Builds a looping image carousel from a ViewPager and a row of dot indicators. With n > 1 images
 * the adapter exposes n + 2 pages: page 0 copies the last image and page n + 1 copies the first.
 * When scrolling settles on either copy, the pager jumps without animation to the matching real
 * page. realIndex maps every pager position to an image index, which is used for loading, clicks
 * and the dots. The setters only store settings, so start() must run afterwards to rebuild the
 * dots and pages and begin auto-play. playTask turns one page every delayTime while autoPlay is on
 * and the carousel loops, and touch, attach and detach pause or reschedule it.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 可露出左右相邻页的轮播（组件 20）：页面由 ImageLoaderInterface 创建，displayImage 收到的是页面的真实下标；
 * 多于一页时循环，isAutoPlay 时每 delayTime 毫秒切到下一页。样式 0 不显示指示点。
 */
public class PreviewCarouselView extends RelativeLayout {

    public ViewPager viewPager;
    public LinearLayout indicator;

    private final List<Object> images = new ArrayList<>();
    private List<CharSequence> titles = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerListener onBannerListener;
    private boolean autoPlay = true;
    /**
     * The wait in ms between automatic page turns. It is also the first wait after start() or
     * after a finger lifts.
     */
    private int delayTime = 3000;
    /**
     * Style 0 hides the dots; any other value shows them once there are at least two images.
     */
    private int bannerStyle = 1;
    private final CarouselAdapter adapter = new CarouselAdapter();

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (autoPlay && isLoop()) {
                // Moving on from the last real page n lands on the copy at n + 1, which the idle
                // handler then turns into page 1.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                postDelayed(this, delayTime);
            }
        }
    };

    public PreviewCarouselView(Context context) {
        this(context, null);
    }

    public PreviewCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // View state is saved only for views that have an id, so the pager gets a generated one.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dip2px(8);
        indicator.setPadding(padding, padding, padding, padding);
        // Until setIndicatorGravity adds rules, the dots sit at the top start corner.
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The dots follow the real index, so a copy page lights the dot of the image it
                // shows.
                selectIndicator(realIndex(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // With 3 images the pages run 0..4. Settling on 0, the copy of image 2, jumps to
                // 3, and settling on 4, the copy of image 0, jumps to 1. Both jumps skip the
                // animation, so the swap cannot be seen.
                if (state == ViewPager.SCROLL_STATE_IDLE && isLoop()) {
                    int position = viewPager.getCurrentItem();
                    if (position == 0) {
                        viewPager.setCurrentItem(images.size(), false);
                    } else if (position == images.size() + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.onBannerListener = listener;
    }

    public void setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
    }

    public PreviewCarouselView isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public PreviewCarouselView setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public PreviewCarouselView setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public PreviewCarouselView setImages(List<?> images) {
        // The images are copied into this view's own list, and a null list just empties it.
        // Changes show only after start() rebuilds the pages.
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        return this;
    }

    public PreviewCarouselView setBannerTitles(List<CharSequence> titles) {
        this.titles = titles;
        return this;
    }

    /**
     * Only the horizontal part of gravity is used. Right or end aligns to the end, left or start
     * to the start, and anything else centres the dots. The earlier horizontal rules are removed
     * first so they cannot conflict.
     */
    public PreviewCarouselView setIndicatorGravity(int gravity) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.removeRule(ALIGN_PARENT_START);
        lp.removeRule(ALIGN_PARENT_END);
        lp.removeRule(CENTER_HORIZONTAL);
        int horizontal = gravity & android.view.Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == android.view.Gravity.RIGHT || horizontal == android.view.Gravity.END) {
            lp.addRule(ALIGN_PARENT_END);
        } else if (horizontal == android.view.Gravity.LEFT || horizontal == android.view.Gravity.START) {
            lp.addRule(ALIGN_PARENT_START);
        } else {
            lp.addRule(CENTER_HORIZONTAL);
        }
        indicator.setLayoutParams(lp);
        return this;
    }

    /**
     * 设置完成后调用：重建页面和指示点，回到第一页并按 isAutoPlay 开始轮播
     */
    public PreviewCarouselView start() {
        // Cancelling first keeps repeated start() calls from stacking timers.
        removeCallbacks(playTask);
        indicator.removeAllViews();
        indicator.setVisibility(bannerStyle == 0 || images.size() < 2 ? View.GONE : View.VISIBLE);
        int size = dip2px(6);
        // One dot per image, each 6 dp square with a 3 dp start margin.
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            dot.setBackground(dotDrawable());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMarginStart(size / 2);
            indicator.addView(dot, lp);
        }
        // Setting the adapter again makes the pager build its pages from the current image list.
        viewPager.setAdapter(adapter);
        // A looping carousel opens on page 1, the first real image. A single image sits on page 0.
        viewPager.setCurrentItem(isLoop() ? 1 : 0, false);
        selectIndicator(0);
        if (autoPlay && isLoop()) {
            postDelayed(playTask, delayTime);
        }
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Pressing stops auto-play. Lifting or cancelling restarts the full delay, so the next
        // automatic turn comes delayTime after the finger leaves.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(playTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && autoPlay && isLoop()) {
            removeCallbacks(playTask);
            postDelayed(playTask, delayTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the task, so auto-play is scheduled again here when the view returns
        // to a window.
        removeCallbacks(playTask);
        if (autoPlay && isLoop()) {
            postDelayed(playTask, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(playTask);
    }

    private void selectIndicator(int index) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setSelected(i == index);
        }
    }

    private StateListDrawable dotDrawable() {
        GradientDrawable selected = new GradientDrawable();
        selected.setShape(GradientDrawable.OVAL);
        selected.setColor(Color.WHITE);
        GradientDrawable normal = new GradientDrawable();
        normal.setShape(GradientDrawable.OVAL);
        // Unselected dots are semi-transparent white.
        normal.setColor(0x80FFFFFF);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        // The empty state set matches any state, so it has to come after the selected entry, or it
        // would always win.
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    private boolean isLoop() {
        return images.size() > 1;
    }

    private int realIndex(int position) {
        if (!isLoop()) {
            return position;
        }
        int n = images.size();
        // For n = 3, position 0 gives ((-1 % 3) + 3) % 3 = 2, position 1 gives 0 and position 4
        // gives 0. The + n lifts Java's negative remainder back into range.
        return ((position - 1) % n + n) % n;
    }

    private int dip2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 6 dp at density
        // 2.75 is 16.5, which becomes 17.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class CarouselAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Two extra pages hold the wrap-around copies when looping.
            return isLoop() ? images.size() + 2 : images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int index = realIndex(position);
            View view = imageLoader != null ? imageLoader.createImageView(container.getContext()) : null;
            // If there is no image loader, or it returns null, a blank View fills the page so the
            // pager still has a view to hold.
            if (view == null) {
                view = new View(container.getContext());
            }
            if (imageLoader != null) {
                imageLoader.displayImage(container.getContext(), index, view);
            }
            // The click reports the real index captured for this page, so a copy and its original
            // report the same image.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerListener != null) {
                        onBannerListener.OnBannerClick(index);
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
            // POSITION_NONE makes the pager destroy and recreate every page whenever the data set
            // changes.
            return POSITION_NONE;
        }
    }
}
