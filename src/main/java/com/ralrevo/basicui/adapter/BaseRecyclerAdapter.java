/*
 * Base for RecyclerView adapters that keep their items in an ArrayList and hand counting and
 * position mapping to a replaceable strategy. getItemCount and getItem both go through
 * iItemCountStrategy, so a subclass that swaps it changes how many rows appear and which item each
 * row shows.
 */
package com.ralrevo.basicui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表适配器基类。iItemCountStrategy 决定条目数，以及适配器位置到数据下标的换算（默认一一对应）。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    protected Context context;
    protected List<T> data;
    protected IItemCountStrategy iItemCountStrategy = new IItemCountStrategy() {
        @Override
        public int getItemCount(List<?> data) {
            return data.size();
        }

        @Override
        public int getOffsetPosition(List<?> data, int position) {
            return position;
        }
    };

    public BaseRecyclerAdapter(Context context) {
        this(new ArrayList<T>(), context);
    }

    public BaseRecyclerAdapter(Collection<T> data, Context context) {
        // The collection is copied into a new ArrayList; getData returns that copy, not the
        // caller's collection.
        this.data = new ArrayList<>(data);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * @param position 适配器位置
     */
    public T getItem(int position) {
        // With the default strategy, position 3 reads data.get(3), and an index outside the list
        // throws from List.get.
        return data.get(iItemCountStrategy.getOffsetPosition(data, position));
    }

    @Override
    public int getItemCount() {
        return iItemCountStrategy.getItemCount(data);
    }

    public interface IItemCountStrategy {
        int getItemCount(List<?> data);

        int getOffsetPosition(List<?> data, int position);
    }
}
