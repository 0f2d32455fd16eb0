/*
 * Keeps a list of items for a RecyclerView and sends every row tap through one path.
 * onBindViewHolder stamps each row view with its bind position and item under two keyed tags and,
 * unless the row already has a click listener, makes the adapter that listener. onClick reads the
 * position back from the tag, calls the external ItemClickListener first and then the onItemClick
 * hook. None of the list mutators notify the RecyclerView, so callers must call a notify method
 * after changing data.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：item 的点击统一由本适配器处理，位置和数据保存在 itemView 的 tag 中
 * （R.id.recyclerItemTag 为位置，R.id.recyclerItemData 为数据），点击时回调 itemClickListener。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter implements View.OnClickListener {

    protected Context context;
    /**
     * The caller's list is stored by reference, not copied, so add and addAll change the caller's
     * list too. It may be null, and getItemCount then reports 0.
     */
    public List<T> data;

    public ItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this(new ArrayList<T>(), context);
    }

    public BaseRecyclerAdapter(List<T> data, Context context) {
        this.context = context;
        this.data = data;
    }

    public interface ItemClickListener {
        /**
         * onClick always passes true for isFromAdaptor. The adapter argument lets one listener
         * serve several adapters and tell them apart.
         */
        void onItemClick(int position, boolean isFromAdaptor, BaseRecyclerAdapter<?> adapter);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 传入 null 时保留原有数据
     */
    public void setData(List<T> data) {
        if (data != null) {
            this.data = data;
        }
    }

    public void add(T item) {
        // A null list, possible through the two-argument constructor or the public field, is
        // replaced by an empty ArrayList before adding.
        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(item);
    }

    public void addAll(List<T> items) {
        if (data == null) {
            data = new ArrayList<>();
        }
        if (items != null) {
            data.addAll(items);
        }
    }

    /**
     * 越界时返回 null
     */
    public T getItem(int position) {
        if (data != null && position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public View inflate(int layoutResId, ViewGroup parent) {
        // Uses the parent's context when the adapter was built with a null one. attachToRoot is
        // false because RecyclerView adds the row view itself.
        return LayoutInflater.from(context != null ? context : parent.getContext()).inflate(layoutResId, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keyed tags leave the view's plain tag free for holders. The stored position is the one
        // at bind time.
        holder.itemView.setTag(R.id.recyclerItemTag, position);
        holder.itemView.setTag(R.id.recyclerItemData, getItem(position));
        // 子类在 holder 中自行设置了点击监听的保持不变
        if (!holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.recyclerItemTag);
        // A view this adapter never bound carries no Integer tag and is ignored.
        if (!(tag instanceof Integer)) {
            return;
        }
        int position = (Integer) tag;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, true, this);
        }
        // Example: a row bound at position 3 calls the listener with (3, true, this), then
        // onItemClick(3, data.get(3)). If the list has since shrunk to 3 or fewer items, the item
        // passed is null.
        onItemClick(position, getItem(position));
    }

    /**
     * 子类处理条目点击，在 itemClickListener 之后调用
     */
    protected void onItemClick(int position, T item) {
    }
}
