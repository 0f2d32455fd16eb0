/*
 * Builds a scrolling tab row bound to a ViewPager. setupWithViewPager turns each page title into a
 * tab. The pager's scroll callbacks move the underline and the row through setScrollPosition, and
 * a tapped tab's selectTab sets the pager's current item. An adapter data change rebuilds every
 * tab and reselects the pager's current page, clamped to the last tab.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XTabLayout's XTabLayout: a horizontally scrolling row of tabs (spread over the width
 * in MODE_FIXED) with a line under the selected one. setupWithViewPager makes one tab per page
 * title, follows the pager's scrolling and selects the page of a tapped tab. Listeners hear of
 * selection, unselection and reselection. Text colour, size and boldness follow the selection
 * (xTabTextBold, xTabTextSelectedBold, mTabTextSize, mTabSelectedTextSize are set by callers
 * through reflection, as are Tab.mView and TabView.mTextView).
 */
public class XTabLayout extends HorizontalScrollView {
    public static final int MODE_FIXED = 1;
    private static final int MODE_SCROLLABLE = 0;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    private final TabStrip mTabStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mSelectedListeners = new ArrayList<>();
    private OnTabSelectedListener mSelectedListener;
    private Tab mSelectedTab;
    private int mMode = MODE_SCROLLABLE;
    private int mTabTextColor = 0xff666666;
    private int mTabSelectedTextColor = 0xff333333;
    private float mTabTextSize;
    private float mTabSelectedTextSize;
    private boolean xTabTextBold;
    private boolean xTabTextSelectedBold;
    private int mDividerWidth;
    private int mDividerHeight;
    private int mDividerColor;
    private int mDividerGravity = Gravity.CENTER;

    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private DataSetObserver mPagerObserver;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private int mPagerScrollState = ViewPager.SCROLL_STATE_IDLE;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        // In this stub the attrs are handed only to HorizontalScrollView, and none of the
        // library's xTab XML attributes (mode, colours, sizes, indicator, dividers) are read,
        // unlike XTabLayout, which reads them. Styling therefore comes only from the setters and
        // the defaults set here.
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabTextSize = mTabSelectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        mTabStrip = new TabStrip(context);
        super.addView(mTabStrip, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    // ------------------------------------------------------------ configuration

    public void setTabMode(int mode) {
        mMode = mode;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setLayoutParams(tabLayoutParams());
        }
        mTabStrip.requestLayout();
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        return mMode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        mTabTextColor = normalColor;
        mTabSelectedTextColor = selectedColor;
        updateTabViews();
    }

    public void setSelectedTabIndicatorColor(int color) {
        mTabStrip.mIndicatorPaint.setColor(color);
        mTabStrip.invalidate();
    }

    public void setSelectedTabIndicatorHeight(int height) {
        mTabStrip.mIndicatorHeight = height;
        mTabStrip.invalidate();
    }

    public void setDividerSize(int width, int height) {
        mDividerWidth = width;
        mDividerHeight = height;
        updateDivider();
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
        updateDivider();
    }

    /** Where a divider shorter than the tabs sits: Gravity.TOP, BOTTOM or (else) the middle. */
    public void setDividerGravity(int gravity) {
        mDividerGravity = gravity;
        updateDivider();
    }

    private void updateDivider() {
        if (mDividerWidth <= 0) {
            mTabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
            return;
        }
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(mDividerColor);
        divider.setSize(mDividerWidth, Math.max(mDividerHeight, 1));
        mTabStrip.setDividerDrawable(divider);
        mTabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        mTabStrip.requestLayout();
    }

    // ------------------------------------------------------------ tabs

    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    public int getTabCount() {
        return mTabs.size();
    }

    private void addTab(CharSequence text) {
        Tab tab = new Tab(this);
        tab.mText = text;
        tab.mPosition = mTabs.size();
        tab.mView = new TabView(getContext(), tab);
        mTabs.add(tab);
        mTabStrip.addView(tab.mView, tabLayoutParams());
    }

    private void removeAllTabs() {
        mTabStrip.removeAllViews();
        mTabs.clear();
        mSelectedTab = null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mSelectedListeners.contains(listener)) mSelectedListeners.add(listener);
    }

    /** Replaces the listener set by the last call; listeners added with addOnTabSelectedListener stay. */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        if (mSelectedListener != null) mSelectedListeners.remove(mSelectedListener);
        mSelectedListener = listener;
        if (listener != null) addOnTabSelectedListener(listener);
    }

    void selectTab(Tab tab) {
        Tab current = mSelectedTab;
        if (current == tab) {
            if (tab != null) {
                for (int i = mSelectedListeners.size() - 1; i >= 0; i--) mSelectedListeners.get(i).onTabReselected(tab);
            }
            return;
        }
        if (current != null) {
            for (int i = mSelectedListeners.size() - 1; i >= 0; i--) mSelectedListeners.get(i).onTabUnselected(current);
        }
        mSelectedTab = tab;
        updateTabViews();
        if (tab != null && mPagerScrollState == ViewPager.SCROLL_STATE_IDLE) {
            setScrollPosition(tab.getPosition(), 0, false);
        }
        if (tab != null) {
            for (int i = mSelectedListeners.size() - 1; i >= 0; i--) mSelectedListeners.get(i).onTabSelected(tab);
            if (mViewPager != null && mViewPager.getCurrentItem() != tab.getPosition()) {
                mViewPager.setCurrentItem(tab.getPosition());
            }
        }
    }

    private void updateTabViews() {
        for (Tab tab : mTabs) tab.mView.update();
    }

    /** Places the indicator between position and the next tab and scrolls the row to follow it. */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        if (position < 0 || position >= mTabStrip.getChildCount()) return;
        mTabStrip.setIndicatorPosition(position, positionOffset);
        View tab = mTabStrip.getChildAt(position);
        View next = position + 1 < mTabStrip.getChildCount() ? mTabStrip.getChildAt(position + 1) : tab;
        float from = tab.getLeft() + tab.getWidth() / 2f;
        float to = next.getLeft() + next.getWidth() / 2f;
        scrollTo((int) (from + (to - from) * positionOffset - getWidth() / 2f), 0);
        if (updateSelectedText) updateTabViews();
    }

    // ------------------------------------------------------------ ViewPager

    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null && mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        if (mPagerAdapter != null && mPagerObserver != null) {
            mPagerAdapter.unregisterDataSetObserver(mPagerObserver);
        }
        mViewPager = viewPager;
        mPagerAdapter = null;
        if (viewPager == null) {
            removeAllTabs();
            return;
        }
        if (mPageChangeListener == null) {
            mPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    setScrollPosition(position, positionOffset, false);
                }

                @Override
                public void onPageSelected(int position) {
                    Tab tab = getTabAt(position);
                    if (tab != null && tab != mSelectedTab) selectTab(tab);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    mPagerScrollState = state;
                }
            };
        }
        viewPager.addOnPageChangeListener(mPageChangeListener);
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            mPagerAdapter = adapter;
            if (mPagerObserver == null) {
                mPagerObserver = new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        populateFromPagerAdapter();
                    }

                    @Override
                    public void onInvalidated() {
                        populateFromPagerAdapter();
                    }
                };
            }
            adapter.registerDataSetObserver(mPagerObserver);
        }
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        removeAllTabs();
        if (mPagerAdapter == null) return;
        for (int i = 0; i < mPagerAdapter.getCount(); i++) addTab(mPagerAdapter.getPageTitle(i));
        if (mViewPager != null && !mTabs.isEmpty()) {
            int current = Math.min(mViewPager.getCurrentItem(), mTabs.size() - 1);
            selectTab(mTabs.get(current));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mSelectedTab != null && mPagerScrollState == ViewPager.SCROLL_STATE_IDLE) {
            setScrollPosition(mSelectedTab.getPosition(), 0, false);
        }
    }

    // ------------------------------------------------------------ Tab, TabView, TabStrip

    /** One tab: its text or custom view, its position and the view that shows it. */
    public static final class Tab {
        private final XTabLayout mParent;
        private TabView mView;
        private CharSequence mText;
        private View mCustomView;
        private int mPosition = -1;

        Tab(XTabLayout parent) {
            mParent = parent;
        }

        public int getPosition() {
            return mPosition;
        }

        public CharSequence getText() {
            return mText;
        }

        public Tab setText(CharSequence text) {
            mText = text;
            if (mView != null) mView.update();
            return this;
        }

        public View getCustomView() {
            return mCustomView;
        }

        public Tab setCustomView(View view) {
            mCustomView = view;
            if (mView != null) mView.update();
            return this;
        }

        public Tab setCustomView(int layoutResId) {
            return setCustomView(LayoutInflater.from(mParent.getContext()).inflate(layoutResId, mView, false));
        }

        public boolean isSelected() {
            return mParent.mSelectedTab == this;
        }

        public void select() {
            mParent.selectTab(this);
        }
    }

    /** The view of one tab: its text, or its custom view in place of the text. */
    class TabView extends LinearLayout {
        private final Tab mTab;
        private final TextView mTextView;
        private View mCustomView;

        TabView(Context context, Tab tab) {
            super(context);
            mTab = tab;
            setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(padding, 0, padding, 0);
            mTextView = new TextView(context);
            mTextView.setSingleLine();
            mTextView.setGravity(Gravity.CENTER);
            addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setOnClickListener(v -> mTab.select());
            update();
        }

        void update() {
            View custom = mTab.mCustomView;
            if (custom != mCustomView) {
                if (mCustomView != null) removeView(mCustomView);
                mCustomView = custom;
                if (custom != null) {
                    if (custom.getParent() instanceof ViewGroup) ((ViewGroup) custom.getParent()).removeView(custom);
                    addView(custom);
                }
            }
            mTextView.setVisibility(custom == null ? VISIBLE : GONE);
            boolean selected = mTab.isSelected();
            setSelected(selected);
            mTextView.setText(mTab.mText);
            mTextView.setTextColor(selected ? mTabSelectedTextColor : mTabTextColor);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? mTabSelectedTextSize : mTabTextSize);
            mTextView.setTypeface(Typeface.DEFAULT, (selected ? xTabTextSelectedBold : xTabTextBold) ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /** The row of tab views, drawing the selection line under them. */
    private class TabStrip extends LinearLayout {
        final Paint mIndicatorPaint = new Paint();
        int mIndicatorHeight;
        private int mPosition;
        private float mOffset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
            mIndicatorPaint.setColor(0xff333333);
        }

        void setIndicatorPosition(int position, float offset) {
            mPosition = position;
            mOffset = offset;
            invalidate();
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            if (mDividerHeight > 0 && mDividerHeight < b - t) {
                int room = b - t - mDividerHeight;
                setDividerPadding(mDividerGravity == Gravity.TOP || mDividerGravity == Gravity.BOTTOM ? 0 : room / 2);
            }
            super.onLayout(changed, l, t, r, b);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mIndicatorHeight <= 0 || mPosition >= getChildCount() || mSelectedTab == null) return;
            View tab = getChildAt(mPosition);
            View next = mPosition + 1 < getChildCount() ? getChildAt(mPosition + 1) : tab;
            float left = tab.getLeft() + (next.getLeft() - tab.getLeft()) * mOffset;
            float right = tab.getRight() + (next.getRight() - tab.getRight()) * mOffset;
            canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
        }
    }
}
