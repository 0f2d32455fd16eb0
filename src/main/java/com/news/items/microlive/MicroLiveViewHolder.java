/*
 * Defines a BaseViewHolderV2 subclass that is built from a single item view.
 */
package com.news.items.microlive;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevo.basicui.adapter.v2.BaseViewHolderV2;

public class MicroLiveViewHolder extends BaseViewHolderV2  {
    public MicroLiveViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Binding only forwards to the base class, so all behaviour on bind comes from
     * BaseViewHolderV2.
     */
    @Override
    public <T> void onBindViewHolder(int positon, T item, boolean useDiff, RecyclerView.Adapter<? extends BaseViewHolderV2> adapter) {
        super.onBindViewHolder(positon, item, useDiff, adapter);
    }


}
