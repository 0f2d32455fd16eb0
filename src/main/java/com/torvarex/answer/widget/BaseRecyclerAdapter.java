/*
 * Generic RecyclerView adapter base that holds a list of items, a weakly referenced Context and an
 * optional click listener. Each bind tags the item view with its position and item and registers
 * the adapter as the view's click handler. onClick then turns a click back into a position,
 * notifies the listener, and calls the onItemClick hook with the item.
 */
package com.torvarex.answer.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.answer.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter implements View.OnClickListener {

    protected ItemClickListener<T> clickListener;
    /**
     * Held weakly so the adapter does not keep the context alive; getContext returns null once it
     * has been collected.
     */
    protected WeakReference<Context> contextRef;
    List<T> data;


    public void setItemClickListener(ItemClickListener<T> listener) {

        this.clickListener = listener;
    }


    @Override
    public void onClick(View view) {
        Object tag = view.getTag(R.id.recyclerItemTag);

        if(tag == null){

            return;
        }

        int position = 0;

        if(tag != null){

            // The tag holds the position from the last bind; the current adapter position is
            // preferred when the view is a direct RecyclerView child.
            position = (int)tag;
        }

        if (view.getParent() instanceof RecyclerView) {

            // NO_POSITION means the view is no longer bound to an adapter item, for example while
            // it is being removed, so the click is dropped.
            int adapterPosition = ((RecyclerView) view.getParent()).getChildAdapterPosition(view);
            if (adapterPosition == RecyclerView.NO_POSITION) {

                return;
            }
            position = adapterPosition;
        }


        if (clickListener != null) {

            clickListener.onItemClick(position, true, BaseRecyclerAdapter.this);
        }
        // getItem yields null when the position is at or beyond the item count.
        onItemClick(position, getItem(position));
    }

    public interface ItemClickListener<T> {
        void onItemClick(int position, boolean fromUser, BaseRecyclerAdapter<T> adapter);
    }

    protected void onItemClick(int position, T item) {

    }

    public BaseRecyclerAdapter(Context context) {

        this(new ArrayList<>(), context);
    }

    public BaseRecyclerAdapter(List<T> _data, Context context) {
        contextRef = new WeakReference<>(context);
        this.data = _data;
    }

    public final Context getContext() {
        return contextRef.get();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * A null list is ignored, and the current data is kept.
     */
    public void setData(List<T> _data) {
        if (_data != null) {
            data = _data;
        }
    }

    @Override
    public int getItemCount() {

        return this.data != null ? this.data.size() : 0;
    }

    public T getItem(int index) {

        if (this.data != null && getItemCount() > 0 && index < getItemCount()) {

            return this.data.get(index);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.recyclerItemTag, position);
        holder.itemView.setTag(R.id.recyclerItemData, getItem(position));
        // Recycled views keep the listener from their first bind, so it is set only once per item
        // view, while the tags are refreshed on every bind.
        if(holder != null && holder.itemView.hasOnClickListeners() == false){

            holder.itemView.setOnClickListener(this);
        }
    }

    public View inflate(int resLayout, ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(resLayout, parent, false);
    }


    /**
     * Neither add nor addAll calls a notify method, so RecyclerView shows the change only after
     * the caller notifies the adapter.
     */
    public void add(T model) {

        if (data == null) {

            data = new ArrayList<>();
        }

        data.add(model);
    }

    public void addAll(List<T> models) {

        if (data == null) {

            data = new ArrayList<>();
        }

        data.addAll(models);
    }

}
