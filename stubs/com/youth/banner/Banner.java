// Stand-in for Banner 1.4 (com.youth.banner, not served): a ViewPager carousel. start() builds one page
// per image with the ImageLoaderInterface, shows the chosen indicator style, turns pages every
// delayTime ms when auto play is on (wrapping from the last page to the first, held while touched)
// and reports page taps to the OnBannerListener. viewPager and indicator (in a RelativeLayout) are
// public for callers that adjust them after start().
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    public ViewPager viewPager;
    public LinearLayout indicator;

    private final List<Object> mImages = new ArrayList<>();
    private final List<CharSequence> mTitles = new ArrayList<>();
    private final List<View> mPages = new ArrayList<>();
    private ImageLoaderInterface mImageLoader;
    private OnBannerListener mListener;
    private int mBannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private int mIndicatorGravity = BannerConfig.CENTER;
    private boolean mAutoPlay = true;
    private int mDelayTime = 2000;
    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            int count = mPages.size();
            if (count > 1 && mAutoPlay) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                // Going from the last page back to page 0 jumps without animation in this stub.
                // The library puts a copy of the last and of the first page around the real pages,
                // so it keeps scrolling forward instead.
                viewPager.setCurrentItem(next, next != 0);
                postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs go only to FrameLayout. Unlike the library, none of Banner's own XML attributes
     * are read here, such as delay time or indicator size, margin and drawables, so only the
     * values set in code apply.
     */
    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        RelativeLayout root = new RelativeLayout(context);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new RelativeLayout.LayoutParams(-1, -1));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = dp(10);
        indicator.setPadding(dp(10), 0, dp(10), 0);
        root.addView(indicator, lp);
        addView(root, new LayoutParams(-1, -1));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        return this;
    }

    /** Titles of the pages, kept with the images; the dot styles here do not draw them. */
    public Banner setBannerTitles(List<? extends CharSequence> titles) {
        mTitles.clear();
        if (titles != null) {
            mTitles.addAll(titles);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    /** BannerConfig.LEFT, CENTER or RIGHT. */
    public Banner setIndicatorGravity(int gravity) {
        mIndicatorGravity = gravity;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    /** What the image loader is handed for a page: the image entry itself. */
    protected Object imageModel(int position) {
        return mImages.get(position);
    }

    /** Builds the pages and the indicator from the settings made so far, then starts auto play. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        removeCallbacks(mTurnTask);
        mPages.clear();
        for (int i = 0; i < mImages.size(); i++) {
            final int position = i;
            View page = mImageLoader != null ? mImageLoader.createImageView(getContext()) : null;
            if (page == null) {
                page = new ImageView(getContext());
                ((ImageView) page).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), imageModel(i), page);
            }
            page.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.OnBannerClick(position);
                }
            });
            mPages.add(page);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = mPages.get(position);
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicator();
        if (mAutoPlay && mPages.size() > 1) {
            postDelayed(mTurnTask, mDelayTime);
        }
        return this;
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        // Only CIRCLE_INDICATOR gets an indicator in this stub. The library's number and title
        // styles draw nothing here, and titles are never shown.
        if (mBannerStyle != BannerConfig.CIRCLE_INDICATOR || mPages.size() < 2) {
            return;
        }
        indicator.setGravity(mIndicatorGravity == BannerConfig.LEFT ? Gravity.START | Gravity.CENTER_VERTICAL
                : mIndicatorGravity == BannerConfig.RIGHT ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        for (int i = 0; i < mPages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        selectDot(viewPager.getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The dots are always plain white ovals of fixed size. The library uses the selected
            // and unselected indicator drawables set in XML instead.
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mTurnTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mAutoPlay) {
            removeCallbacks(mTurnTask);
            postDelayed(mTurnTask, mDelayTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
