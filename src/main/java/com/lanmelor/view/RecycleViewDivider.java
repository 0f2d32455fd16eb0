package com.lanmelor.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * 列表分割线，用给定的 drawable 画在条目之间
 */
public class RecycleViewDivider extends DividerItemDecoration {

    /**
     * @param orientation LinearLayoutManager.VERTICAL 或 HORIZONTAL
     * @param drawableId  分割线图片
     */
    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        super(context, orientation);
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable != null) {
            setDrawable(drawable);
        }
    }
}
