/*
 * Wraps an item view in a BaseViewHolderV2 subclass that adds no state of its own.
 */
package com.news.items.photogroup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevo.basicui.adapter.v2.BaseViewHolderV2;

public class PhotoTextViewHolder extends BaseViewHolderV2 {
    public PhotoTextViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The override adds nothing and passes every argument straight to BaseViewHolderV2's
     * onBindViewHolder.
     */
    @Override
    public <T> void onBindViewHolder(int positon, T item, boolean useDiff, RecyclerView.Adapter<? extends BaseViewHolderV2> adapter) {
        super.onBindViewHolder(positon, item, useDiff, adapter);
    }
}
