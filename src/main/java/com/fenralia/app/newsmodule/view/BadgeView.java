/*
 * Shows a count as a small red rounded label in the top-end corner of another view. setTargetView
 * first detaches the badge. If the target's parent is a FrameLayout, it adds the badge there.
 * Otherwise it swaps the target for a new FrameLayout, at the same index and with the same layout
 * params, that holds both the target and the badge.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 数字角标：挂在目标 view 的右上角显示一个数字（评论数、点赞数）。
 * 目标 view 的父布局不是 FrameLayout 时，用一个 FrameLayout 在原位置包住目标 view，再把角标加进去。
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int padH = dip2px(4), padV = dip2px(1);
        setPadding(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(dip2px(8));
        setBackground(bg);
        // FrameLayout params with END | TOP gravity are what pin the badge to the corner in either
        // placement.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    public void setBadgeCount(long count) {
        setText(String.valueOf(count));
    }

    /**
     * 可重复调用：先从原来的父布局移除，再挂到 target 上。
     */
    public void setTargetView(View target) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof FrameLayout) {
            parent.addView(this);
            return;
        }
        // Index and params are taken before removal so the wrapper takes the target's exact place;
        // a repeated call on an already wrapped target finds the FrameLayout parent and skips
        // wrapping.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this);
    }

    private int dip2px(float dp) {
        // Rounds to the nearest pixel: 1dp at density 2.75 gives 3.25, which is truncated to 3.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
