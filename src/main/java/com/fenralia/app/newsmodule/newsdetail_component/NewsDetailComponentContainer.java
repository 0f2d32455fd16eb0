/*
 * A LinearLayoutCompat whose three constructors each store the given context and set vertical
 * orientation after the super call, so children are stacked top to bottom unless the orientation
 * is changed later.
 */
package com.fenralia.app.newsmodule.newsdetail_component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

public class NewsDetailComponentContainer extends LinearLayoutCompat {

    /**
     * Protected so that subclasses can reach the context they were built with.
     */
    protected Context mContext;

    public NewsDetailComponentContainer(Context context) {
        super(context);
        mContext = context;
        setOrientation(VERTICAL);
    }

    public NewsDetailComponentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(VERTICAL);
    }

    public NewsDetailComponentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(VERTICAL);
    }
}
