/*
 * Generic ListView adapter base that keeps a data list and a context for subclasses, which supply
 * getView. Count and item lookups treat a null list as empty.
 */
package com.fenralia.app.model.adaptor;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * @param <E> 列表数据项类型
 */
public abstract class BaseAdaptor<E> extends BaseAdapter {
    protected List<E> mContentListData;//数据源
    protected Context mContext;//上下文

    public BaseAdaptor() {

    }

    public void setListContentData(List<E> list) {
        this.mContentListData = list;
    }

    public List<E> getListContentData() {
        return this.mContentListData;
    }

    public BaseAdaptor(Context mContext) {
        this.mContext = mContext;
    }

    public BaseAdaptor(Context mContext, List<E> list) {
        this(mContext);
        this.setListContentData(list);
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return (mContentListData != null) ? mContentListData.size() : 0;
    }

    @Override
    public E getItem(int position) {
        // Null for a null or empty list or a position at or past the end: with three items,
        // position 3 gives null.
        if (mContentListData != null && mContentListData.size() > 0 && position < mContentListData.size())
            return mContentListData.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
}
