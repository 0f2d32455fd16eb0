/*
 * An image view with rounded corners, with a fixed 3 dp radius on all four corners. Every
 * constructor sets the radius after calling super, so each instance ends up with the same corners.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;

import com.joooonho.SelectableRoundedImageView;

/**
 * 重写SelectableRoundedImageView 来统一处理图片 圆角问题
 */
public class YImageView extends SelectableRoundedImageView {

    public YImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCornerRadiiDP(3, 3, 3, 3);
    }

    public YImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setCornerRadiiDP(3, 3, 3, 3);
    }

    public YImageView(Context context) {
        super(context, null, 0);
        setCornerRadiiDP(3, 3, 3, 3);
    }
}
