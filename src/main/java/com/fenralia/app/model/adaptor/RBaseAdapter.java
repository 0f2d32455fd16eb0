/*
 * Header-and-footer wrapper around another RecyclerView adapter that routes binding into a
 * ListView-style getView on the holder's own item view.
 */
package com.fenralia.app.model.adaptor;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

/**
 *   recyclerview 基础Adapte，兼容BaseAdaptor的getView
 */
public  abstract class RBaseAdapter extends HeaderAndFooterWrapper
{
    public RBaseAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    public int getItemCount() {
        // Reports zero items and view type 0 unless a subclass overrides these.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception from getView is printed and swallowed, so one failing row does not stop
        // binding.
        try{
            View v = holder.itemView;
            getView(position,v,(ViewGroup) v.getParent());
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract View getView(int position, View convertView, ViewGroup parent) ;
}
