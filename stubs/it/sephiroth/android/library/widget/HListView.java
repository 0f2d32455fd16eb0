// Stand-in for HListView (it.sephiroth.android.library.widget, not served): a horizontal list. It
// lays the adapter's item views out left to right with dividerWidth between them, scrolls by drag
// and fling, rebinds its views when the adapter's data changes, reports item taps, and keeps the
// checked items of CHOICE_MODE_SINGLE/MULTIPLE (shown as the views' activated state).
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class HListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    private int mDividerWidth;
    private boolean mHeaderDividersEnabled = true;
    private boolean mFooterDividersEnabled = true;
    private int mChoiceMode = AbsListView.CHOICE_MODE_NONE;
    private final SparseBooleanArray mChecked = new SparseBooleanArray();
    private final List<View> mItemViews = new ArrayList<>();
    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;
    private final List<Integer> mItemTypes = new ArrayList<>();
    private final int mTouchSlop;
    private float mDownX;
    private int mPendingSelection = -1;
    private int mPendingSelectionLeft;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new OverScroller(context);
        mTouchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollTo(clamp(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < mItemViews.size(); i++) {
                    View child = mItemViews.get(i);
                    if (x >= child.getLeft() && x < child.getRight() && mAdapter.isEnabled(i)) {
                        onItemTapped(child, i);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mChecked.clear();
        removeAllViews();
        mItemViews.clear();
        mItemTypes.clear();
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        rebuild();
    }

    public void setDividerWidth(int dividerWidth) {
        mDividerWidth = dividerWidth;
        requestLayout();
    }

    /** Kept for API parity: this list has no header or footer views to put dividers by. */
    public void setHeaderDividersEnabled(boolean enabled) {
        mHeaderDividersEnabled = enabled;
    }

    public void setFooterDividersEnabled(boolean enabled) {
        mFooterDividersEnabled = enabled;
    }

    public void setChoiceMode(int choiceMode) {
        mChoiceMode = choiceMode;
        // Every change of mode clears the checked items here. Android's AbsListView, which the
        // library's HListView follows, keeps them unless the new mode is
        // CHOICE_MODE_MULTIPLE_MODAL.
        mChecked.clear();
        updateActivated();
    }

    /** Scrolls so that item position starts x pixels from the left edge. */
    public void setSelectionFromLeft(int position, int x) {
        if (position < 0 || mAdapter == null || position >= mAdapter.getCount()) {
            return;
        }
        if (isLayoutRequested() || position >= mItemViews.size() || getWidth() == 0) {
            mPendingSelection = position;
            mPendingSelectionLeft = x;
            requestLayout();
            return;
        }
        mScroller.forceFinished(true);
        scrollTo(clamp(mItemViews.get(position).getLeft() - x), 0);
    }

    private void onItemTapped(View child, int position) {
        if (mChoiceMode == AbsListView.CHOICE_MODE_SINGLE) {
            mChecked.clear();
            mChecked.put(position, true);
        } else if (mChoiceMode == AbsListView.CHOICE_MODE_MULTIPLE) {
            mChecked.put(position, !mChecked.get(position));
        }
        updateActivated();
        playSoundEffect(android.view.SoundEffectConstants.CLICK);
        performItemClick(child, position, mAdapter.getItemId(position));
    }

    private void updateActivated() {
        for (int i = 0; i < mItemViews.size(); i++) {
            // Checked items show only as the activated state in this stub. The library's list,
            // like ListView, calls setChecked on item views that implement Checkable and sets
            // activated only on the others.
            mItemViews.get(i).setActivated(mChoiceMode != AbsListView.CHOICE_MODE_NONE && mChecked.get(i));
        }
    }

    /** Re-asks the adapter for every item, handing back the view it gave last time at that position. */
    private void rebuild() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        List<View> old = new ArrayList<>(mItemViews);
        List<Integer> oldTypes = new ArrayList<>(mItemTypes);
        mItemViews.clear();
        mItemTypes.clear();
        // A view is made for every adapter item, and all of them stay attached. The library's
        // HListView, like ListView, makes views only for the items on screen and recycles them
        // while scrolling.
        for (int i = 0; i < count; i++) {
            int type = mAdapter.getItemViewType(i);
            View convert = i < old.size() && oldTypes.get(i) == type ? old.get(i) : null;
            mItemViews.add(mAdapter.getView(i, convert, this));
            mItemTypes.add(type);
        }
        removeAllViewsInLayout();
        for (View view : mItemViews) {
            LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            addViewInLayout(view, -1, lp, true);
        }
        updateActivated();
        requestLayout();
        invalidate();
    }

    private int contentWidth() {
        int width = 0;
        for (int i = 0; i < mItemViews.size(); i++) {
            width += mItemViews.get(i).getMeasuredWidth() + (i > 0 ? mDividerWidth : 0);
        }
        return width + getPaddingLeft() + getPaddingRight();
    }

    private int maxScroll() {
        return Math.max(0, contentWidth() - getWidth());
    }

    private int clamp(int scrollX) {
        return Math.max(0, Math.min(scrollX, maxScroll()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int available = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int maxChildHeight = 0;
        for (View child : mItemViews) {
            LayoutParams lp = child.getLayoutParams();
            int childHeightSpec;
            if (lp.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (lp.height == LayoutParams.MATCH_PARENT && heightMode == MeasureSpec.EXACTLY) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        : MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
            }
            int childWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize(maxChildHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize(contentWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        for (int i = 0; i < mItemViews.size(); i++) {
            View child = mItemViews.get(i);
            if (i > 0) {
                // The divider width is left as an empty gap here, while the library's list draws
                // its divider drawable in it.
                x += mDividerWidth;
            }
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        if (mPendingSelection >= 0 && mPendingSelection < mItemViews.size()) {
            scrollTo(clamp(mItemViews.get(mPendingSelection).getLeft() - mPendingSelectionLeft), 0);
            mPendingSelection = -1;
        } else {
            scrollTo(clamp(getScrollX()), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // a horizontal drag belongs to the list; taps go on to the items' own click handling
        mGestureDetector.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(clamp(mScroller.getCurrX()), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mScroller.forceFinished(true);
        super.onDetachedFromWindow();
    }
}
