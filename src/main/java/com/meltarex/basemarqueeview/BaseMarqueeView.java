package com.meltarex.basemarqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.meltarex.basemarqueeview.util.ValueUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical marquee: shows one data item at a time and every few seconds scrolls the next one up.
 * Subclasses make the item views (getRealViewCounts of them, reused in turn) and bind data to
 * them; a tap on the item shown reaches the OnItemClickListener with its position.
 */
public abstract class BaseMarqueeView<T> extends ViewFlipper {

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    private static final int INTERVAL = 3000;
    private static final int ANIMATION_DURATION = 500;

    private final List<T> data = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;
    private int position;

    public BaseMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static TranslateAnimation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, fromY, TranslateAnimation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }

    protected abstract View onCreateView(Context context, ViewGroup parent);

    protected abstract void onBind(View item, T data);

    /**
     * Number of item views to create and reuse in turn.
     */
    protected abstract int getRealViewCounts();

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    /**
     * Replaces the items and starts scrolling through them when there is more than one.
     */
    public void setData(List<T> items) {
        stopFlipping();
        removeAllViews();
        data.clear();
        if (ValueUtil.isEmpty(items)) {
            return;
        }
        data.addAll(items);
        position = 0;
        int count = Math.max(1, getRealViewCounts());
        for (int i = 0; i < count; i++) {
            View item = onCreateView(getContext(), this);
            item.setOnClickListener(v -> {
                if (onItemClickListener != null && !data.isEmpty()) {
                    onItemClickListener.onItemClick(v, data.get(position), position);
                }
            });
            addView(item);
        }
        onBind(getChildAt(0), data.get(0));
        if (data.size() > 1) {
            startFlipping();
        }
    }

    @Override
    public void showNext() {
        // The next view gets the next item before it scrolls in.
        position = (position + 1) % data.size();
        int next = (getDisplayedChild() + 1) % getChildCount();
        onBind(getChildAt(next), data.get(position));
        super.showNext();
    }
}
