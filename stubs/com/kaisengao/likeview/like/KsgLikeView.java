// Stand-in for KsgLikeView (com.kaisengao.likeview.like, not served): a live-room "like" layer. Each
// addFavor() sends one of the added like images up from the bottom centre along a random curve,
// fading out, and removes it when it arrives.
package com.kaisengao.likeview.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class KsgLikeView extends FrameLayout {
    private static final long DURATION = 2500;

    private final List<Integer> mLikeImages = new ArrayList<>();
    private final Random mRandom = new Random();

    public KsgLikeView(Context context) {
        this(context, null);
    }

    public KsgLikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KsgLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Drawable resources the likes are picked from. */
    public void addLikeImages(Integer[] images) {
        mLikeImages.addAll(Arrays.asList(images));
    }

    public void addLikeImages(int... images) {
        for (int image : images) {
            mLikeImages.add(image);
        }
    }

    public void addFavor() {
        if (mLikeImages.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        final ImageView like = new ImageView(getContext());
        like.setImageResource(mLikeImages.get(mRandom.nextInt(mLikeImages.size())));
        addView(like, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        like.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final float w = getWidth() - like.getMeasuredWidth();
        final float h = getHeight() - like.getMeasuredHeight();
        // cubic Bezier in the view's coordinates, for the image's top left corner
        final PointF start = new PointF(w / 2f, h);
        final PointF end = new PointF(mRandom.nextFloat() * w, 0);
        final PointF c1 = new PointF(mRandom.nextFloat() * w, h * (0.5f + mRandom.nextFloat() / 2f));
        final PointF c2 = new PointF(mRandom.nextFloat() * w, h * mRandom.nextFloat() / 2f);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            float t = (Float) a.getAnimatedValue();
            float u = 1 - t;
            float x = u * u * u * start.x + 3 * u * u * t * c1.x + 3 * u * t * t * c2.x + t * t * t * end.x;
            float y = u * u * u * start.y + 3 * u * u * t * c1.y + 3 * u * t * t * c2.y + t * t * t * end.y;
            like.setTranslationX(x - w / 2f);
            like.setTranslationY(y - h);
            like.setAlpha(1f - t);
            float scale = Math.min(1f, 0.4f + t * 3f);
            like.setScaleX(scale);
            like.setScaleY(scale);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(like);
            }
        });
        animator.start();
    }
}
