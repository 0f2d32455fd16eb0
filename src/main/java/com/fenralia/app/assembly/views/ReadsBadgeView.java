/*
 * Badge view for a reads count that differs from BadgeView only in its icon: after the parent's
 * initView has built the badge, the override assigns readsRes to badgeImageView.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.util.AttributeSet;

import com.fenralia.app.newsmodule.R;

public class ReadsBadgeView extends BadgeView {

    private int readsRes = R.drawable.common_reads;

    public ReadsBadgeView(Context context) {
        super(context);
    }

    public ReadsBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadsBadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyle) {
        super.initView(context, attrs, defStyle);
        // Runs after super so that badgeImageView is already set up by the parent.
        badgeImageView.setImageResource(readsRes);
    }
}
