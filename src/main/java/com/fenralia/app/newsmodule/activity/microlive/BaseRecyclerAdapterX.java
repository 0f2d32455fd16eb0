/*
 * Adds nothing to BaseRecyclerAdapter: both constructors pass straight through, so data handling,
 * tagging and clicks are inherited unchanged.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.content.Context;

import java.util.List;

/**
 * Kotlin 列表适配器使用的基类，行为同 BaseRecyclerAdapter。
 */
public abstract class BaseRecyclerAdapterX<T> extends BaseRecyclerAdapter<T> {

    public BaseRecyclerAdapterX(Context context) {
        super(context);
    }

    public BaseRecyclerAdapterX(List<T> data, Context context) {
        super(data, context);
    }
}
