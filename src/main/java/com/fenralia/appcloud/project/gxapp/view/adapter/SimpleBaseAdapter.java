/*
 * Base adapter holding the row list, the context and an inflater made from that context;
 * subclasses supply getView.
 */
package com.fenralia.appcloud.project.gxapp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over mList; subclasses inflate their rows with mInflater.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    protected List<T> mList;
    protected Context context;
    protected LayoutInflater mInflater;

    public SimpleBaseAdapter(Context context) {
        this(new ArrayList<T>(), context);
    }

    public SimpleBaseAdapter(List<T> list, Context context) {
        this.mList = list;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    public void setList(List<T> list) {
        // Replaces the list without notifying, so the caller must call notifyDataSetChanged, as
        // MyUtils.findPage does.
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, not anything taken from the item.
        return position;
    }
}
