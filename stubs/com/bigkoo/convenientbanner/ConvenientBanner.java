// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner, not served): a paging banner built on a
// horizontal RecyclerView that snaps one page at a time, turns pages by itself (startTurning),
// wraps round from the last page to the first, and reports page clicks.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {
    private final RecyclerView mPager;
    private final LinearLayoutManager mLayoutManager;
    private final List<T> mData = new ArrayList<>();
    private CBViewHolderCreator mCreator;
    private OnItemClickListener mOnItemClickListener;
    private long mTurningTime;
    private boolean mTurning;
    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (!mTurning) {
                return;
            }
            int count = mData.size();
            if (count > 1) {
                int next = getCurrentItem() + 1;
                // At the last page this stub jumps straight back to page 0 with no animation. The
                // library's looping banner instead scrolls on to the next page.
                if (next >= count) {
                    mPager.scrollToPosition(0);
                } else {
                    mPager.smoothScrollToPosition(next);
                }
            }
            postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mPager.setLayoutManager(mLayoutManager);
        new PagerSnapHelper().attachToRecyclerView(mPager);
        mPager.setAdapter(new PageAdapter());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> data) {
        mCreator = creator;
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mPager.getAdapter().notifyDataSetChanged();
        mPager.scrollToPosition(0);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    /** Turns to the next page every turningTime milliseconds; a later call restarts the timer. */
    public ConvenientBanner<T> startTurning(long turningTime) {
        stopTurning();
        mTurningTime = turningTime;
        mTurning = true;
        postDelayed(mTurnTask, turningTime);
        return this;
    }

    /**
     * This is private in this stub, so callers cannot stop the turning; the library's stopTurning
     * is public.
     */
    private void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurnTask);
    }

    private int getCurrentItem() {
        int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        return position == RecyclerView.NO_POSITION ? mLayoutManager.findFirstVisibleItemPosition() : position;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // the user's finger holds the pages still
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && mTurning) {
            removeCallbacks(mTurnTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mTurning) {
            removeCallbacks(mTurnTask);
            postDelayed(mTurnTask, mTurningTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            removeCallbacks(mTurnTask);
            postDelayed(mTurnTask, mTurningTime);
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View page = LayoutInflater.from(parent.getContext()).inflate(mCreator.getLayoutId(), parent, false);
            page.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT));
            return mCreator.createHolder(page);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.updateUI(mData.get(position));
            holder.itemView.setOnClickListener(v -> {
                int index = holder.getAdapterPosition();
                if (mOnItemClickListener != null && index != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(index);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCreator == null ? 0 : mData.size();
        }
    }
}
